package com.altebex.pinke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 3–7 and 9: log in, register, reset and change password, log out, contact and about us. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.base();
    }

    @Test
    public void logInFromTheHomePage() throws Exception {
        String mobile = TestServer.loggedIn("secret1");
        LocalStorage.removeItem("phone_token");
        Activity main = home();
        click(main, R.id.approve_ok);
        Activity enter = next(EnterActivity.class);
        type(enter, R.id.login_user_edit, mobile);
        type(enter, R.id.login_passwd_edit, "secret1");
        click(enter, R.id.btn_login_login);
        toast("成功登入");
        assertTrue(enter.isFinishing());
        String token = (String) LocalStorage.get("phone_token");
        assertEquals(mobile, TestServer.call("user/get_info?token=" + token).getJSONObject("data").getString("mobile"));
    }

    @Test
    public void logInRefusesEmptyOrMalformedPhoneAndEmptyPassword() throws Exception {
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        click(enter, R.id.btn_login_login);
        toast("请输入手机号码");
        type(enter, R.id.login_user_edit, "1234567890");
        type(enter, R.id.login_passwd_edit, "x");
        click(enter, R.id.btn_login_login);
        toast("手机号码格式不正确");
        type(enter, R.id.login_user_edit, TestServer.newMobile());
        type(enter, R.id.login_passwd_edit, "");
        assertFalse(enter.findViewById(R.id.btn_login_login).isEnabled());
        assertNull(LocalStorage.get("phone_token"));
    }

    @Test
    public void registerWithSmsCodeAndReadTheTerms() throws Exception {
        Activity main = home();
        check(main, R.id.ma_wo);
        click(main, R.id.nav_my_rz);
        Activity enter = next(EnterActivity.class);
        click(enter, R.id.login_register_btn);
        RegisterActivity reg = next(RegisterActivity.class);
        click(reg, R.id.edit_read);
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("4", terms.getStringExtra("web_id"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals(TestServer.base() + "page/privacy", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("用户注册协议", web.biaoti.getText().toString());

        String mobile = TestServer.newMobile();
        type(reg, R.id.edit_register_mobile, mobile);
        click(reg, R.id.edit_register_validcode);
        Button send = reg.findViewById(R.id.edit_register_validcode);
        TestServer.idleUntil(() -> "59秒".equals(send.getText().toString()));
        assertFalse(send.isClickable());
        TestServer.idleUntil(() -> "58秒".equals(send.getText().toString()));
        reg.timer.cancel();
        TestServer.idleUntil(() -> sms(mobile) != null);
        type(reg, R.id.edit_register_valid, sms(mobile));
        type(reg, R.id.edit_register_password, "pass01");
        type(reg, R.id.edit_ok_password, "pass01");
        click(reg, R.id.edit_register_ok);
        toast("成功注册");
        assertTrue(reg.isFinishing());
        assertTrue(((String) LocalStorage.get("phone_token")).length() > 0);
        assertEquals(0, login(mobile, "pass01").getInt("code"));
    }

    @Test
    public void registerRefusesMalformedPhoneMismatchWrongCodeAndTakenPhone() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edit_register_mobile, "2381234567");
        click(reg, R.id.edit_register_validcode);
        toast("手机号码格式不正确");
        String mobile = TestServer.newMobile();
        type(reg, R.id.edit_register_mobile, mobile);
        click(reg, R.id.edit_register_validcode);
        reg.timer.cancel();
        TestServer.idleUntil(() -> sms(mobile) != null);
        String code = sms(mobile);
        type(reg, R.id.edit_register_valid, code);
        type(reg, R.id.edit_register_password, "pass01");
        type(reg, R.id.edit_ok_password, "pass02");
        click(reg, R.id.edit_register_ok);
        toast("密码输入不正确");
        type(reg, R.id.edit_register_valid, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        type(reg, R.id.edit_ok_password, "pass01");
        click(reg, R.id.edit_register_ok);
        toast("验证码错误");
        assertFalse(reg.isFinishing());

        type(reg, R.id.edit_register_mobile, TestServer.loggedIn("other1"));
        click(reg, R.id.edit_register_validcode);
        reg.timer.cancel();
        toast("手机号已注册");
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String mobile = TestServer.loggedIn("before1");
        LocalStorage.removeItem("phone_token");
        String regCode = sms(mobile);
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        click(enter, R.id.forget_passwd_btn);
        ForgetPassActivity forget = next(ForgetPassActivity.class);
        type(forget, R.id.for_register_mobile, mobile);
        click(forget, R.id.for_register_validcode);
        forget.timer.cancel();
        TestServer.idleUntil(() -> !regCode.equals(sms(mobile)));
        type(forget, R.id.for_register_valid, sms(mobile));
        type(forget, R.id.for_register_password, "after1");
        type(forget, R.id.for_ok_password, "after1");
        click(forget, R.id.for_register_ok);
        toast("密码修改成功");
        assertTrue(forget.isFinishing());

        type(enter, R.id.login_user_edit, mobile);
        type(enter, R.id.login_passwd_edit, "before1");
        click(enter, R.id.btn_login_login);
        toast("密码错误");
        assertNull(LocalStorage.get("phone_token"));
        type(enter, R.id.login_passwd_edit, "after1");
        click(enter, R.id.btn_login_login);
        toast("成功登入");
        assertTrue(enter.isFinishing());
    }

    @Test
    public void smsCountdownTimersStopWhenTheirScreensClose() throws Exception {
        ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(reg.get(), R.id.edit_register_mobile, TestServer.newMobile());
        click(reg.get(), R.id.edit_register_validcode);
        ActivityController<ForgetPassActivity> forget = Robolectric.buildActivity(ForgetPassActivity.class).setup();
        type(forget.get(), R.id.for_register_mobile, TestServer.newMobile());
        click(forget.get(), R.id.for_register_validcode);
        reg.pause().stop().destroy();
        forget.pause().stop().destroy();
        TestServer.assertCancelled(reg.get().timer);
        TestServer.assertCancelled(forget.get().timer);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        String mobile = TestServer.loggedIn("first1");
        ChangePasswordActivity change = changePasswordScreen();
        type(change, R.id.change_register_mobile, "first1");
        type(change, R.id.change_register_password, "second2");
        type(change, R.id.change_ok_password, "second2");
        click(change, R.id.change_register_ok);
        toast("成功修改密码");
        assertTrue(change.isFinishing());
        assertEquals("密码错误", login(mobile, "first1").getString("msg"));
        assertEquals(0, login(mobile, "second2").getInt("code"));
    }

    @Test
    public void changePasswordRefusesEmptyMismatchAndWrongOldPassword() throws Exception {
        TestServer.loggedIn("first1");
        ChangePasswordActivity change = changePasswordScreen();
        click(change, R.id.change_register_ok);
        toast("请输入旧密码");
        type(change, R.id.change_register_mobile, "first1");
        type(change, R.id.change_register_password, "second2");
        type(change, R.id.change_ok_password, "second3");
        click(change, R.id.change_register_ok);
        toast("新密码输入不正确");
        type(change, R.id.change_register_mobile, "wrong1");
        type(change, R.id.change_ok_password, "second2");
        click(change, R.id.change_register_ok);
        toast("原密码错误");
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutFromSettingsThenAccountTabAsksForLogin() throws Exception {
        TestServer.loggedIn("pass01");
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = back.get();
        check(main, R.id.ma_wo);
        TestServer.idleUntil(() -> main.findViewById(R.id.nav_my_tel).isShown());
        click(main, R.id.my_sezhi);
        Activity install = next(InstallActivity.class);
        click(install, R.id.install_gx);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("退出登录", ((TextView) pop.getContentView().findViewById(R.id.title)).getText().toString());
        pop.getContentView().findViewById(R.id.submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(LocalStorage.get("phone_token"));
        assertFalse(loading.isShowing());
        assertFalse(pop.isShowing());
        assertTrue(install.isFinishing());

        back.pause().stop().restart().start().resume();
        assertTrue(main.findViewById(R.id.nav_my_rz).isShown());
        assertFalse(main.findViewById(R.id.nav_my_tel).isShown());
        click(main, R.id.nav_my_rz);
        next(EnterActivity.class);
    }

    @Test
    public void contactUsDialsTheServicePhoneAndAboutUsOpens() throws Exception {
        String tel = TestServer.call("home/index").getJSONObject("data").getString("tel");
        Activity main = home();
        check(main, R.id.ma_wo);
        click(main, R.id.my_lianxi);
        Activity contact = next(ContactUsActivity.class);
        assertEquals(tel, ((TextView) contact.findViewById(R.id.contact_us_tel)).getText().toString());
        click(contact, R.id.contact_us_dh);
        dialed(tel);
        click(contact, R.id.zaixian_kefu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客服电话：" + tel, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialed(tel);

        click(main, R.id.my_guanyu);
        next(AboutUsActivity.class);
    }

    @Test
    public void otherScreensDialTheServicePhone() throws Exception {
        TestServer.loggedIn("pass01");
        String tel = TestServer.call("home/index").getJSONObject("data").getString("tel");
        home();
        int kefu = R.id.zaixian_kefu;
        Object[][] rows = {{AutonymActivity.class, R.id.autonym_dh, kefu}, {AlipayCertificationActivity.class,
                R.id.alipay_dh, kefu}, {AlipayEnterActivity.class, R.id.enter_phone, kefu}, {BankCardOkActivity.class,
                R.id.bank_card_ok_dh, kefu}, {TaoBaoActivity.class, R.id.taobao_dh, R.id.taobao_kefu},
                {RenewOkActivity.class, R.id.renew_ok_dh, 0}};
        Intent renewed = new Intent().putExtra("renew_fee", "70").putExtra("renew_late_fee", "0");
        for (Object[] row : rows) {
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) row[0], renewed).setup().get();
            click(screen, (int) row[1]);
            dialed(tel);
            if ((int) row[2] != 0) {
                click(screen, (int) row[2]);
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                dialed(tel);
            }
        }
    }

    // ---- the steps a user takes ----

    private static Activity home() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> LocalStorage.get("privacy_mobile") != null);
        return main;
    }

    private static ChangePasswordActivity changePasswordScreen() throws Exception {
        Activity main = home();
        check(main, R.id.ma_wo);
        click(main, R.id.my_sezhi);
        click(next(InstallActivity.class), R.id.install_pass);
        return next(ChangePasswordActivity.class);
    }

    private static void check(Activity a, int tab) {
        a.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) throws Exception {
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void dialed(String tel) {
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
    }

    private static String sms(String mobile) throws Exception {
        JSONObject answer = TestServer.call("op/sms?mobile=" + mobile);
        return answer.getInt("code") == 0 ? answer.getJSONObject("data").getString("code") : null;
    }

    private static JSONObject login(String mobile, String password) throws Exception {
        return TestServer.call("home/login?mobile=" + mobile + "&password=" + password);
    }
}
