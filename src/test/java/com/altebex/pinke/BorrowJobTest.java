package com.altebex.pinke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altebex.pinke.entity.Pickers;
import com.altebex.pinke.utils.PickerScrollView;
import com.altebex.pinke.view.LocalStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Borrow (job 16): amount, fees, emergency contacts, contract, application; information pages (job 17). */
@RunWith(RobolectricTestRunner.class)
public class BorrowJobTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestServer.base();
    }


    private static Intent next(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /** Opens a relation picker and drags it by `items` rows up, as a finger does, then confirms. */
    private static void pickRelation(Activity a, int field, int items) {
        TestServer.click(a.findViewById(field));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = popup.getContentView().findViewById(R.id.pickerscrlllview);
        float row = 40 * a.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = 300;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < items; i++) {
            y -= row;
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * (i + 1), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * (items + 1), MotionEvent.ACTION_UP, 100, y, 0));
        TestServer.click(popup.getContentView().findViewById(R.id.picker_yes));
        assertFalse(popup.isShowing());
    }

    @Test
    public void borrowFromHomePageToApplication() throws Exception {
        TestServer.certifiedUser("张三");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> text(main, R.id.remaining_undrawn).endsWith("2000"));
        TestServer.click(main.findViewById(R.id.borrow_money_ok));
        Intent intent = next(main);
        assertEquals(BorrowMoneyActivity.class.getName(), intent.getComponent().getClassName());

        BorrowMoneyActivity borrow = Robolectric.buildActivity(BorrowMoneyActivity.class, intent).setup().get();
        GridView grid = borrow.findViewById(R.id.borrow_gridview);
        TestServer.idleUntil(() -> grid.getAdapter() != null && text(borrow, R.id.transferred_amount).equals("461.50元"));
        assertEquals(4, grid.getAdapter().getCount());   // 500, 1000, 1500, 2000 of a 2000 line
        assertEquals("35元", text(borrow, R.id.manage_fee));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        TestServer.idleUntil(() -> text(borrow, R.id.transferred_amount).equals("923元"));
        assertEquals("7元", text(borrow, R.id.interest_fee));
        assertEquals("14天", text(borrow, R.id.borrow_days));
        TestServer.click(borrow.findViewById(R.id.money_ok));
        intent = shadowOf(borrow).getNextStartedActivity();
        assertEquals(EmergencyContactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1000", intent.getStringExtra("borrow_amount_zong"));

        EmergencyContactActivity contacts = Robolectric.buildActivity(EmergencyContactActivity.class, intent).setup().get();
        ((TextView) contacts.findViewById(R.id.emergency_contact_name)).setText("张父");
        ((TextView) contacts.findViewById(R.id.emergency_contact_pon)).setText("13900001111");
        ((TextView) contacts.findViewById(R.id.emergency_contact_name2)).setText("李友");
        ((TextView) contacts.findViewById(R.id.emergency_contact_pon2)).setText("13900002222");
        pickRelation(contacts, R.id.emergency_contact_gx, 1);
        pickRelation(contacts, R.id.emergency_contact_gx2, 2);
        assertEquals("亲人", text(contacts, R.id.emergency_contact_gx));
        assertEquals("同事", text(contacts, R.id.emergency_contact_gx2));
        TestServer.click(contacts.findViewById(R.id.emergency_contact_xia));
        intent = next(contacts);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", intent.getStringExtra("web_id"));

        WebViewActivity pact = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("借款协议", text(pact, R.id.biaoti));
        assertEquals(base + "page/contract", shadowOf((WebView) pact.findViewById(R.id.webView)).getLastLoadedUrl());
        TestServer.click(pact.findViewById(R.id.pact_ok));
        intent = next(pact);
        assertEquals(ApplyingActivity.class.getName(), intent.getComponent().getClassName());

        ApplyingActivity applying = Robolectric.buildActivity(ApplyingActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> text(applying, R.id.applying_sm).startsWith("跳转倒计时"));
        TestServer.idleUntil(() -> text(applying, R.id.applying_sm).equals("跳转成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(borrow.isFinishing() && contacts.isFinishing() && pact.isFinishing() && applying.isFinishing());
        assertFalse(main.isFinishing());

        JSONArray loans = TestServer.call("borrow/index?state=waiting_verify&token=" + LocalStorage.get("phone_token"))
                .getJSONObject("data").getJSONArray("borrows");
        assertEquals(1, loans.length());
        assertEquals("1000", loans.getJSONObject(0).getString("borrow_amount"));
    }

    @Test
    public void applyingScreenStopsItsTimerWhenClosed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyingActivity.class);
        ActivityController<ApplyingActivity> controller = Robolectric.buildActivity(ApplyingActivity.class, intent).setup();
        ApplyingActivity applying = controller.get();
        controller.pause().stop().destroy();
        TestServer.assertCancelled(applying.timer);
    }

    @Test
    public void relationPickerGivenAShorterListSelectsWithinIt() {
        PickerScrollView picker = new PickerScrollView(RuntimeEnvironment.getApplication(), null);
        picker.setData(new ArrayList<>(Arrays.asList(new Pickers("父母", "0"), new Pickers("亲人", "1"), new Pickers("夫妻", "2"))));
        picker.setSelected(2);
        picker.setData(new ArrayList<>(Arrays.asList(new Pickers("朋友", "0"))));
        Pickers[] chosen = new Pickers[1];
        picker.setOnSelectListener(pickers -> chosen[0] = pickers);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals("朋友", chosen[0].getShowConetnt());
    }

    @Test
    public void contactsFormRefusesMissingOrMalformedFields() throws Exception {
        TestServer.loggedIn("pass1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyContactActivity.class);
        EmergencyContactActivity a = Robolectric.buildActivity(EmergencyContactActivity.class, intent).setup().get();
        View submit = a.findViewById(R.id.emergency_contact_xia);
        Object[][] steps = {
                {0, "", "请输入紧急联系人名字"}, {R.id.emergency_contact_name, "张父", "请输入紧急联系人关系"},
                {R.id.emergency_contact_gx, "父母", "请输入紧急联系人电话"},
                {R.id.emergency_contact_pon, "23900001111", "手机号码格式不正确"},
                {R.id.emergency_contact_pon, "13900001111", "请输入紧急联系人名字"},
                {R.id.emergency_contact_name2, "李友", "请输入紧急联系人关系"},
                {R.id.emergency_contact_gx2, "朋友", "请输入紧急联系人电话"},
                {R.id.emergency_contact_pon2, "1390000222", "手机号码格式不正确"}};
        for (Object[] step : steps) {
            if ((int) step[0] != 0) {
                ((TextView) a.findViewById((int) step[0])).setText((String) step[1]);
            }
            TestServer.click(submit);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void informationPagesOpenTheServersUrls() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> LocalStorage.get("fee_mobile") != null);
        TestServer.click(main.findViewById(R.id.chaxun));
        WebViewActivity fees = Robolectric.buildActivity(WebViewActivity.class, next(main)).setup().get();
        assertEquals("费率查询", text(fees, R.id.biaoti));
        assertEquals(base + "page/fee", shadowOf((WebView) fees.findViewById(R.id.webView)).getLastLoadedUrl());

        TestServer.certifiedUser("张三");
        String token = (String) LocalStorage.get("phone_token");
        JSONObject loan = TestServer.call("borrow/apply?amount=500&token=" + token).getJSONObject("data");
        TestServer.call("op/borrow?borrow_id=" + loan.getString("borrow_id") + "&state=waiting_repay");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorrowingDetailsActivity.class)
                .putExtra("id_borrow_order", loan.getString("borrow_id"));
        BorrowingDetailsActivity details = Robolectric.buildActivity(BorrowingDetailsActivity.class, intent).setup().get();
        TextView notice = (TextView) details.findViewById(R.id.borrowing_sm);
        TestServer.idleUntil(() -> notice.getText().length() > 0);
        TestServer.click(notice);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next(details)).setup().get();
        assertEquals("提示", text(page, R.id.biaoti));
        assertEquals(base + "page/attention", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
