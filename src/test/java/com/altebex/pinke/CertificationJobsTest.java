package com.altebex.pinke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altebex.pinke.view.LocalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** Jobs 10-15: the certification centre and its five certifications, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {
    private String mobile;

    @Before
    public void setUp() throws Exception {
        TestServer.base();
        mobile = TestServer.loggedIn("pass123");
    }

    private static String token() {
        return "&token=" + LocalStorage.get("phone_token");
    }

    private static void waitText(Activity a, int id, String text) throws Exception {
        TestServer.idleUntil(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    private static void waitToast(String text) throws Exception {
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap; idling lets ButterKnife's debouncing listener take the next tap. */

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The next activity the app started, checked for its class and extra, then run. */
    private static <T extends Activity> T opened(Class<T> cls, String authenticatingId) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(authenticatingId, intent.getStringExtra("authenticating_id"));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private String item(String name) throws Exception {
        return TestServer.call("verify/index?" + token()).getJSONObject("data").getString(name);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private void identity() throws Exception {
        TestServer.call("op/identity?mobile=" + mobile + "&id_name=" + enc("张三")
                + "&id_number=110101199001011234&expiredtime=2030-01-01");
    }

    @Test
    public void centreShowsTheFiveStatusesReloadsOnReturnAndOpensEachScreen() throws Exception {
        identity();
        TestServer.call("verify/bankcard_apply?mobile=13900001111&bank_card_no=6222020200112233445" + token());
        TestServer.call("op/verify?mobile=" + mobile + "&item=alipay&status=no&fail_reason=x");
        TestServer.call("op/verify?mobile=" + mobile + "&item=taobao&status=never");
        ActivityController<ApproveActivity> c = Robolectric.buildActivity(ApproveActivity.class).setup();
        ApproveActivity a = c.get();
        waitText(a, R.id.app_tb, "审核不通过");
        assertEquals("已认证", a.appSm.getText().toString());
        assertEquals("认证中", a.appYhk.getText().toString());
        assertEquals("未认证", a.appYys.getText().toString());
        assertEquals("认证失败", a.appZfb.getText().toString());

        TestServer.call("op/verify?mobile=" + mobile + "&item=bankcard&status=yes");
        c.pause().resume();
        waitText(a, R.id.app_yhk, "已认证");

        TestServer.click(a.approveSm);
        opened(AutonymActivity.class, "实名认证");
        TestServer.click(a.approveYhk);
        opened(BankCardOkActivity.class, "银行卡认证");
        TestServer.click(a.approveZfb);
        opened(AlipayCertificationActivity.class, "支付宝认证");
        TestServer.click(a.approveTb);
        opened(TaoBaoActivity.class, "淘宝认证");
    }

    @Test
    public void realNameRecordShowsTheIdentityAndItsReview() throws Exception {
        identity();
        ApproveActivity a = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        waitText(a, R.id.app_sm, "已认证");
        TestServer.click(a.approveSm);
        AutonymActivity r = opened(AutonymActivity.class, "实名认证");
        waitText(r, R.id.autonym_zt, "已认证");
        assertEquals("张三", r.autonymMz.getText().toString());
        assertEquals("110101199001011234", r.autonymSfz.getText().toString());
        assertEquals("2030-01-01", r.autonymYxq.getText().toString());

        TestServer.call("op/verify?mobile=" + mobile + "&item=identity&status=never&fail_reason=" + enc("身份证已过期"));
        r = Robolectric.buildActivity(AutonymActivity.class).setup().get();
        waitText(r, R.id.autonym_fail, "身份证已过期");
        assertEquals("审核不通过", r.appSm.getText().toString());
        assertEquals(View.VISIBLE, r.autonymFail.getVisibility());
    }

    @Test
    public void bankCardAppliedRefusedWithReasonAndAppliedAgain() throws Exception {
        identity();
        ActivityController<ApproveActivity> c = Robolectric.buildActivity(ApproveActivity.class).setup();
        ApproveActivity a = c.get();
        waitText(a, R.id.app_yhk, "未认证");
        TestServer.click(a.approveYhk);
        BankCardActivity b = opened(BankCardActivity.class, "银行卡认证");
        waitText(b, R.id.bank_card_name, "张三");
        type(b, R.id.bank_card_eid, "13900001111");
        type(b, R.id.bank_card_yhk, "6222020200112233445");
        TestServer.click(b.bankCardLiji);
        TestServer.idleUntil(b::isFinishing);
        AuthenticatingActivity w = opened(AuthenticatingActivity.class, "2");
        w.timer.cancel();
        assertEquals("银行卡认证正在审核中，请稍等……", w.authenticatingTv.getText().toString());
        assertEquals("waiting", item("bankcard"));

        TestServer.call("op/verify?mobile=" + mobile + "&item=bankcard&status=no&fail_reason=" + enc("预留手机号不符"));
        c.pause().resume();
        waitText(a, R.id.app_yhk, "认证失败");
        TestServer.click(a.approveYhk);
        BankCardOkActivity ok = opened(BankCardOkActivity.class, "银行卡认证");
        waitText(ok, R.id.bank_card_fail, "预留手机号不符");
        assertEquals("工商银行", ok.bankCardName.getText().toString());
        assertEquals("张三|6222020200112233445", ok.bankCardEnter.getText().toString());
        assertEquals(View.VISIBLE, ok.bankCardLiji.getVisibility());
        TestServer.click(ok.bankCardLiji);
        BankCardActivity again = opened(BankCardActivity.class, "银行卡认证");
        type(again, R.id.bank_card_eid, "13900002222");
        type(again, R.id.bank_card_yhk, "6228480000111122223");
        TestServer.click(again.bankCardLiji);
        TestServer.idleUntil(again::isFinishing);
        opened(AuthenticatingActivity.class, "2").timer.cancel();
        assertEquals("waiting", item("bankcard"));
    }

    @Test
    public void waitingScreenCountsDownClosesItselfAndStopsItsTimer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticatingActivity.class)
                .putExtra("authenticating_id", "2");
        ActivityController<AuthenticatingActivity> c = Robolectric.buildActivity(AuthenticatingActivity.class, intent).setup();
        AuthenticatingActivity w = c.get();
        waitText(w, R.id.authenticating_sy, "跳转成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TestServer.idleUntil(w::isFinishing);
        c.pause().stop().destroy();
        TestServer.assertCancelled(w.timer);
    }

    @Test
    public void bankCardRefusals() throws Exception {
        BankCardActivity b = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        TestServer.click(b.bankCardLiji);
        assertEquals("请输入预留手机号", ShadowToast.getTextOfLatestToast());
        type(b, R.id.bank_card_eid, "1390000111");
        TestServer.click(b.bankCardLiji);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(b, R.id.bank_card_eid, "13900001111");
        TestServer.click(b.bankCardLiji);
        assertEquals("请输入借记卡卡号", ShadowToast.getTextOfLatestToast());
        type(b, R.id.bank_card_yhk, "6222");
        TestServer.click(b.bankCardLiji);
        waitToast("请先完成实名认证");
        identity();
        TestServer.click(b.bankCardLiji);
        waitToast("银行卡号格式不正确");
        assertEquals("none", item("bankcard"));
    }

    @Test
    public void alipayAccountSubmittedThenWaiting() throws Exception {
        ApproveActivity a = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        waitText(a, R.id.app_zfb, "未认证");
        TestServer.click(a.approveZfb);
        AlipayCertificationActivity s = opened(AlipayCertificationActivity.class, "支付宝认证");
        TestServer.click(s.alipayCx);
        AlipayEnterActivity e = opened(AlipayEnterActivity.class, "支付宝认证");
        type(e, R.id.enter_number, "zhang@example.com");
        type(e, R.id.enter_password, "alipw1");
        TestServer.click(e.enterRefer);
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(AuthenticatingActivity.class, "4").timer.cancel();
        assertEquals("waiting", item("alipay"));

        s = Robolectric.buildActivity(AlipayCertificationActivity.class).setup().get();
        waitText(s, R.id.alipay_zt, "认证中");
        assertEquals("zhang@example.com", s.alipayZh.getText().toString());
        assertEquals(View.GONE, s.alipayC.getVisibility());
    }

    @Test
    public void alipayEnterRefusals() throws Exception {
        AlipayEnterActivity e = Robolectric.buildActivity(AlipayEnterActivity.class).setup().get();
        TestServer.click(e.enterRefer);
        assertEquals("请支付宝账号", ShadowToast.getTextOfLatestToast());
        type(e, R.id.enter_number, "zhang@example.com");
        TestServer.click(e.enterRefer);
        assertEquals("请支付宝密码", ShadowToast.getTextOfLatestToast());
        TestServer.call("op/verify?mobile=" + mobile + "&item=alipay&status=never");
        type(e, R.id.enter_password, "alipw1");
        TestServer.click(e.enterRefer);
        waitToast("该认证已被拒绝，不能再次申请");
    }

    @Test
    public void taobaoImportedThroughMoxieThenWaiting() throws Exception {
        ApproveActivity a = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        waitText(a, R.id.app_tb, "未认证");
        TestServer.click(a.approveTb);
        TaoBaoActivity t = opened(TaoBaoActivity.class, "淘宝认证");
        waitText(t, R.id.taobao_sj, mobile);
        TestServer.click(t.taobaoCx);
        TestServer.idleUntil(t::isFinishing);
        opened(AuthenticatingActivity.class, "6").timer.cancel();
        assertEquals("waiting", item("taobao"));
    }

    @Test
    public void operatorImportedThroughMoxieThenWaiting() throws Exception {
        ActivityController<ApproveActivity> c = Robolectric.buildActivity(ApproveActivity.class).setup();
        ApproveActivity a = c.get();
        waitText(a, R.id.app_yys, "未认证");
        TestServer.click(a.approveYys);
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(AuthenticatingActivity.class, "3").timer.cancel();
        assertEquals("waiting", item("mobile"));
        c.pause().resume();
        waitText(a, R.id.app_yys, "认证中");
    }

    @Test
    public void operatorRowOfACertifiedUserStartsNoImport() throws Exception {
        TestServer.call("op/verify?mobile=" + mobile + "&item=mobile&status=yes");
        ApproveActivity a = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        waitText(a, R.id.app_yys, "已认证");
        TestServer.click(a.approveYys);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("yes", item("mobile"));
    }
}
