package com.zenbevio.secure.cardform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenbevio.secure.cardform.PayPages.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.Res.ResId;
import com.zenbevio.secure.ui.Res.ResString;
import com.zenbevio.secure.util.PayDataHolder;
import com.zenbevio.secure.widget.dialog.MessageDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardPaymentPageTest {
    /** The payment page as a caller opens it, with the gateway stand-in on the port of ll_pay_gateway_url. */
    private static BaseActivity openPage() throws Exception {
        return open("BankCardPaymentPage", new PayInfo(new BasicInfo(), request()));
    }

    /** Types a card number, waits for the bank the gateway finds and confirms the number (IME done). */
    private static void enterCard(final BaseActivity page, String cardNo, final String bank) throws Exception {
        EditText cardNoEdit = page.findViewById(ResId.CARD_NO_EDIT);
        cardNoEdit.setText(cardNo);
        idleUntil(() -> bank.equals(((TextView) page.findViewById(ResId.BANK_NAME_TEXT)).getText().toString()));
        cardNoEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, page.findViewById(ResId.FORM_CONTAINER).getVisibility());
    }

    private static EditText edit(View view) {
        EditText found = view instanceof EditText ? (EditText) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = edit(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static Intent nextPage(Activity page, String name) throws Exception {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && name.equals(next.getStringExtra("activity_proxy"))) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void cardPaymentGoesThroughTheGatewayAndStaysUnpaid() throws Exception {
        BaseActivity page = openPage();
        enterCard(page, "6222021234567890123", "中国工商银行  储蓄卡");
        assertEquals("6222 0212 3456 7890 123", ((EditText) page.findViewById(ResId.CARD_NO_EDIT)).getText().toString());
        assertEquals(View.GONE, page.findViewById(ResId.CVV_ROW).getVisibility());
        type(page, ResId.USER_NAME_EDIT, "张三");
        type(page, ResId.ID_NUMBER_EDIT, "11010519491231002x");
        // the keyboard shows and hides: the bank found is not looked up again, and the typed name stays
        View layout = page.findViewById(ResId.KEYBOARD_LAYOUT);
        int width = layout.getWidth(), height = layout.getHeight();
        layout.layout(0, 0, width, height / 2);
        layout.layout(0, 0, width, height);
        assertEquals("张三", ((EditText) page.findViewById(ResId.USER_NAME_EDIT)).getText().toString());
        type(page, ResId.PHONE_NUMBER_EDIT, "12000000000");
        page.findViewById(ResId.PAY_BUTTON).performClick();

        // the gateway refuses the phone: the page offers to change it
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("不是有效的银行预留手机号"));
        assertTrue(click(dialog, ResString.MODIFY_PHONE_BUTTON));
        Intent modify = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("ModifyPhoneNum", modify.getStringExtra("activity_proxy"));
        BaseActivity modifyPage = Robolectric.buildActivity(BaseActivity.class, modify).setup().get();
        edit(modifyPage.getWindow().getDecorView()).setText("138 0013 8000");
        assertTrue(click(modifyPage.getWindow().getDecorView(), ResString.CONFIRM));
        shadowOf(page).receiveResult(modify, Activity.RESULT_OK, shadowOf(modifyPage).getResultIntent());

        // resubmitted with the new phone: the gateway sends an SMS code, the button counts down
        idleUntil(() -> gateway.smsCode("13800138000") != null);
        assertTrue(((TextView) page.findViewById(ResId.PAY_BUTTON)).getText().toString().endsWith("秒后重新获取"));
        type(page, ResId.CAPTCHA_EDIT, gateway.smsCode("13800138000"));
        idleUntil(() -> page.findViewById(ResId.SMS_PAY_BUTTON).isEnabled());
        page.findViewById(ResId.SMS_PAY_BUTTON).performClick();

        // the payment stays unpaid: the failure page shows the gateway's message
        BaseActivity failure = Robolectric.buildActivity(BaseActivity.class, nextPage(page, "PayFailure")).setup().get();
        assertTrue(texts(failure.getWindow().getDecorView()).contains("银行未确认扣款，订单未支付"));

        // the used code does not pay again: the gateway asks for a new one in the SMS dialog
        page.findViewById(ResId.SMS_PAY_BUTTON).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PaySmsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // once the gateway approves, the new code pays: the page closes and its caller reads the result
        gateway.approvePayment("6222021234567890123");
        type(page, ResId.CAPTCHA_EDIT, gateway.smsCode("13800138000"));
        page.findViewById(ResId.SMS_PAY_BUTTON).performClick();
        idleUntil(page::isFinishing);
        assertEquals("支付成功", PayDataHolder.getPayInfo(page.payData).getPayResult().getRet_msg());
    }

    @Test
    public void formRefusesBadInputBeforeSubmitting() throws Exception {
        BaseActivity page = openPage();
        enterCard(page, "6225751234567890", "招商银行  信用卡");
        assertEquals(View.VISIBLE, page.findViewById(ResId.CVV_ROW).getVisibility());
        type(page, ResId.USER_NAME_EDIT, "李四");
        type(page, ResId.ID_NUMBER_EDIT, "11010519491231002X");
        type(page, ResId.CVV_EDIT, "123");
        type(page, ResId.PHONE_NUMBER_EDIT, "13900139000");

        String[][] cases = {
                {"" + ResId.ID_NUMBER_EDIT, "110105194912310021", ResString.ID_NUMBER_INVALID, "11010519491231002X"},
                {"" + ResId.PHONE_NUMBER_EDIT, "1390013900", ResString.PHONE_INVALID, "13900139000"},
                {"" + ResId.CVV_EDIT, "12", ResString.CVV_INVALID, "123"},
                {"" + ResId.CARD_NO_EDIT, "622575123456789", ResString.CARD_NO_INVALID, "6225751234567890"},
        };
        for (String[] c : cases) {
            type(page, Integer.parseInt(c[0]), c[1]);
            page.findViewById(ResId.PAY_BUTTON).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            type(page, Integer.parseInt(c[0]), c[3]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gateway.smsCode("13900139000"));
    }
}
