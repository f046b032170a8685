package com.altebex.pinke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altebex.pinke.view.LocalStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/** Jobs 18-21: the loan list, a loan's details, repaying it and renewing it, for a certified user with loans. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {
    private String token;
    private ActivityController<? extends Activity> ordersController;
    private ActivityController<? extends Activity> detailsController;

    @Before
    public void setUp() throws Exception {
        TestServer.base();
    }

    /** A certified user (kept logged in) with a paid-out loan of `amount`, taken out on `addtime`; its id. */
    private String loan(int amount, LocalDate addtime) throws Exception {
        TestServer.certifiedUser("张三");
        token = (String) LocalStorage.get("phone_token");
        String id = TestServer.call("borrow/apply?amount=" + amount + "&token=" + token)
                .getJSONObject("data").getString("borrow_id");
        TestServer.call("op/borrow?borrow_id=" + id + "&state=waiting_repay&addtime=" + addtime);
        return id;
    }

    /** The loan list as the home page's huankuan opens it, once get_info has loaded. */
    private BorrowOrderActivity orders() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView left = (TextView) main.findViewById(R.id.remaining_undrawn);
        TestServer.idleUntil(() -> left.getText().toString().startsWith("剩余可用额度"));
        TestServer.click(main.findViewById(R.id.huankuan));
        ordersController = next(main, BorrowOrderActivity.class);
        BorrowOrderActivity orders = (BorrowOrderActivity) ordersController.get();
        TestServer.idleUntil(() -> orders.borrowOrderSl.getText().length() > 0);
        return orders;
    }

    /** The activity `from` started, checked to be `type`, set up with its intent. */
    private static ActivityController<? extends Activity> next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A click, then the main looper runs (ButterKnife's click listeners take one click a frame). */

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A loan's details, opened from its row in the loan list. */
    private BorrowingDetailsActivity details() throws Exception {
        BorrowOrderActivity orders = orders();
        TestServer.click(row(orders.orderList, 0));
        detailsController = next(orders, BorrowingDetailsActivity.class);
        BorrowingDetailsActivity details = (BorrowingDetailsActivity) detailsController.get();
        TestServer.idleUntil(() -> details.borrowingZt.getText().length() > 0);
        return details;
    }

    private static String payId(String payData) {
        return Uri.parse(payData).getQueryParameter("pay_id");
    }

    /** Runs the main looper for a second: time for a screen's request to be answered. */
    private static void idleASecond() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loanListShowsTotalsAndTheFourFiltersReloadIt() throws Exception {
        LocalDate addtime = LocalDate.now().minusDays(20);
        loan(1000, addtime);   // due 6 days ago: 10 yuan late fee a day
        TestServer.call("borrow/apply?amount=500&token=" + token);
        BorrowOrderActivity orders = orders();
        assertEquals("1060", orders.borrowZe.getText().toString());
        assertEquals(addtime.plusDays(14).toString(), orders.borrowOrderRz.getText().toString());
        assertEquals("1", orders.borrowOrderSl.getText().toString());
        assertEquals("1", orders.borrowOrderYq.getText().toString());
        assertEquals(2, orders.orderList.getAdapter().getCount());

        TestServer.click(orders.jieqing);
        TestServer.idleUntil(() -> orders.borrow.isEmpty());
        assertEquals(View.VISIBLE, orders.orderZtai.getVisibility());
        TestServer.click(orders.huankuanz);
        TestServer.idleUntil(() -> orders.borrow.size() == 1);
        assertEquals("审核中", text(row(orders.orderList, 0), R.id.order_st));
        TestServer.click(orders.yuqi);
        TestServer.idleUntil(() -> orders.borrow.get(0).getgState().equals("waiting_repay"));
        View row = row(orders.orderList, 0);
        assertEquals("借款金额：1000元", text(row, R.id.order_my));
        assertEquals("1060元(已逾期6天）", text(row, R.id.order_re));
        TestServer.click(orders.quanbu);
        TestServer.idleUntil(() -> orders.borrow.size() == 2);
    }

    /** A finger drags the list up by its height, slowly, and lets go: the list settles where it was left. */
    private static void dragUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - y * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the loan list to its end, as often as it takes, until it holds `size` loans. */
    private static void scrollToEnd(BorrowOrderActivity orders, int size) throws Exception {
        for (int i = 0; i < 20 && orders.borrow.size() < size; i++) {
            dragUp(orders.orderList);
            Thread.sleep(50);
        }
        TestServer.idleUntil(() -> orders.borrow.size() == size);
    }

    @Test
    public void loanListLoadsItsNextPageAtItsEndAndStartsAgainAtTheFirstOnReload() throws Exception {
        TestServer.certifiedUser("张三");
        token = (String) LocalStorage.get("phone_token");
        for (int i = 0; i < 12; i++) {   // twelve refused loans: a page of ten, then two
            String id = TestServer.call("borrow/apply?amount=100&token=" + token).getJSONObject("data").getString("borrow_id");
            TestServer.call("op/borrow?borrow_id=" + id + "&state=no");
        }
        BorrowOrderActivity orders = orders();
        assertEquals(10, orders.orderList.getAdapter().getCount());
        scrollToEnd(orders, 12);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            ids.add(orders.borrow.get(i).getgID());
        }
        assertEquals(12, ids.size());

        ordersController.pause().stop().restart().resume();   // back from a loan's details
        TestServer.idleUntil(() -> orders.borrow.size() != 12);
        assertEquals(10, orders.borrow.size());
        scrollToEnd(orders, 12);
        TestServer.click(orders.quanbu);
        TestServer.idleUntil(() -> orders.borrow.size() != 12);
        assertEquals(10, orders.borrow.size());
    }

    @Test
    public void loanDetailsShowLateFeesAndTheRenewalDaysPopUpOpensRenewal() throws Exception {
        String id = loan(1000, LocalDate.now().minusDays(17));   // 3 days overdue
        BorrowingDetailsActivity details = details();
        assertEquals("1000", details.borrowingZe.getText().toString());
        assertEquals("14天", details.borrowingTs.getText().toString());
        assertEquals("待还款", details.borrowingZt.getText().toString());
        assertEquals("30元(已逾期3天）", details.borrowingYq.getText().toString());
        assertEquals(3, details.borrowList.getAdapter().getCount());
        assertEquals("10元", text(row(details.borrowList, 0), R.id.borrow_money_je));
        assertEquals(View.VISIBLE, details.borrowingHuankuan.getVisibility());

        TestServer.click(details.borrowingXujieT);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView days = (GridView) pop.getContentView().findViewById(R.id.content_gridview);
        assertEquals(2, days.getAdapter().getCount());
        days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
        Intent renew = shadowOf(details).getNextStartedActivity();
        assertEquals(RenewActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("14", renew.getStringExtra("id_borrow_day"));
        assertEquals(id, renew.getStringExtra("id_borrow_order"));
    }

    @Test
    @Config(qualifiers = "h1000dp")   // room for the late-fee rows
    public void detailsReloadedAfterTheLoanIsRepaidElsewhereShowItSettledWithoutItsButtons() throws Exception {
        String id = loan(1000, LocalDate.now().minusDays(17));   // 3 days overdue: three late-fee rows
        BorrowingDetailsActivity details = details();
        ListView rows = details.borrowList;
        TestServer.idleUntil(() -> rows.getChildCount() == 3);
        String payData = TestServer.call("borrow/repay?borrow_id=" + id + "&pay_type=alipay&token=" + token)
                .getJSONObject("data").getString("pay_data");
        TestServer.call("op/paid?pay_id=" + payId(payData));

        detailsController.pause().stop().restart().resume();
        long t = SystemClock.uptimeMillis();   // a tap on a row before the answer comes
        float y = rows.getChildAt(0).getBottom() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        TestServer.idleUntil(() -> details.borrowingZt.getText().toString().equals("已结清"));
        assertEquals(View.GONE, details.borrowingHuankuan.getVisibility());
        assertEquals(View.GONE, details.borrowingXujie.getVisibility());
        assertEquals(View.GONE, details.borrowingXujieT.getVisibility());
    }

    @Test
    public void repayByWebPageStaysUnpaidUntilPaidThenShowsTheWaitingScreen() throws Exception {
        String id = loan(1000, LocalDate.now().minusDays(16));   // 2 days overdue
        BorrowingDetailsActivity details = details();
        TestServer.click(details.borrowingHuankuan);
        ActivityController<? extends Activity> controller = next(details, RefundActivity.class);
        RefundActivity refund = (RefundActivity) controller.get();
        TestServer.idleUntil(() -> refund.refundZe.getText().length() > 0);
        assertEquals("1020", refund.refundZe.getText().toString());
        assertEquals("1000", refund.refundBj.getText().toString());

        TestServer.click(refund.refundLian);
        TestServer.click(refund.refundLiji);
        TestServer.idleUntil(() -> shadowOf(refund).peekNextStartedActivity() != null);
        RenewWebActivity web = (RenewWebActivity) next(refund, RenewWebActivity.class).get();
        String payData = shadowOf((WebView) web.findViewById(R.id.renew_web)).getLastLoadedUrl();
        assertTrue(payData.contains("pay/page?pay_id="));

        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> "还款失败".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.call("op/paid?pay_id=" + payId(payData));
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> shadowOf(refund).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(refund).getNextStartedActivity();
        assertEquals(AuthenticatingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("5", waiting.getStringExtra("authenticating_id"));
        JSONObject info = TestServer.call("borrow/info?borrow_id=" + id + "&token=" + token).getJSONObject("data");
        assertEquals("end", info.getString("state"));
    }

    @Test
    public void repayDoneIsNotShownAgainWhenTheUserComesBackToTheRepayScreen() throws Exception {
        String id = loan(1000, LocalDate.now().minusDays(2));
        ActivityController<RefundActivity> controller = Robolectric.buildActivity(RefundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("id_borrow_order", id)).setup();
        RefundActivity refund = controller.get();
        TestServer.click(refund.refundLiji);   // Alipay, the default
        TestServer.idleUntil(() -> shadowOf(refund).peekNextStartedActivity() != null);
        TestServer.call("op/paid?pay_id=" + payId(shadowOf(refund).getNextStartedActivity().getDataString()));
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> shadowOf(refund).peekNextStartedActivity() != null);
        assertEquals(AuthenticatingActivity.class.getName(),
                shadowOf(refund).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().restart().resume();   // back from the waiting screen
        idleASecond();
        assertNull(shadowOf(refund).getNextStartedActivity());
    }

    @Test
    public void renewalDoneIsNotShownAgainWhenTheUserComesBackToTheRenewScreen() throws Exception {
        String id = loan(1000, LocalDate.now().minusDays(2));
        ActivityController<RenewActivity> controller = Robolectric.buildActivity(RenewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenewActivity.class)
                        .putExtra("id_borrow_order", id).putExtra("id_borrow_day", "7")).setup();
        RenewActivity renew = controller.get();
        TestServer.idleUntil(() -> renew.renewYf.getText().length() > 0);
        TestServer.click(renew.renewLiji);   // Alipay, the default
        TestServer.idleUntil(() -> shadowOf(renew).peekNextStartedActivity() != null);
        TestServer.call("op/paid?pay_id=" + payId(shadowOf(renew).getNextStartedActivity().getDataString()));
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> shadowOf(renew).peekNextStartedActivity() != null);
        assertEquals(RenewOkActivity.class.getName(), shadowOf(renew).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().restart().resume();   // back from the renewal done screen
        idleASecond();
        assertNull(shadowOf(renew).getNextStartedActivity());
    }

    @Test
    public void renewByAlipayMovesTheDueDateAndItsOkScreenReturnsToTheMainScreen() throws Exception {
        LocalDate addtime = LocalDate.now().minusDays(2);
        loan(1000, addtime);
        BorrowingDetailsActivity details = details();
        TestServer.click(details.borrowingXujie);
        ActivityController<? extends Activity> controller = next(details, RenewActivity.class);
        RenewActivity renew = (RenewActivity) controller.get();
        TestServer.idleUntil(() -> renew.renewYf.getText().length() > 0);
        assertEquals("38.50", renew.renewYf.getText().toString());
        assertEquals(addtime.plusDays(21).toString(), renew.renewHk.getText().toString());

        TestServer.click(renew.renewLiji);
        TestServer.idleUntil(() -> shadowOf(renew).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(renew).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        TestServer.call("op/paid?pay_id=" + payId(alipay.getDataString()));
        controller.pause().stop().restart().resume();
        TestServer.idleUntil(() -> shadowOf(renew).peekNextStartedActivity() != null);
        RenewOkActivity ok = (RenewOkActivity) next(renew, RenewOkActivity.class).get();
        assertEquals("支付金额：38.5元", ok.renewOkJe.getText().toString());
        JSONObject due = TestServer.call("borrow/index?state=waiting_repay&token=" + token).getJSONObject("data");
        assertEquals(addtime.plusDays(21).toString(), due.getString("latest_day"));

        TestServer.click(ok.renewOkQd);
        TestServer.idleUntil(() -> renew.isFinishing() && details.isFinishing() && ok.isFinishing());
        Intent main = shadowOf(ok).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
