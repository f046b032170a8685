package com.zenbevio.secure.cardform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenbevio.secure.cardform.PayPages.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.ui.Res.ResId;
import com.zenbevio.secure.ui.Res.ResString;
import com.zenbevio.secure.util.PayDataHolder;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardFormTest {
    /** The form page as a caller opens it on the SDK's host, with the gateway stand-in on ll_pay_gateway_url's port. */
    private static BaseActivity openForm() throws Exception {
        PayRequest request = request();
        request.oid_userno = "u1001";
        SignCardMode signCardMode = new SignCardMode();
        signCardMode.service_phone = "400-000-0000";
        return open("BankCardForm", new PayInfo(new BasicInfo(), request, signCardMode));
    }

    private static void enterCard(final BaseActivity page, String cardNo, final String bank) throws Exception {
        type(page, ResId.CARD_NO_EDIT, cardNo);
        idleUntil(() -> bank.equals(((TextView) page.findViewById(ResId.BANK_NAME_TEXT)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(ResId.FORM_CONTAINER).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ResId.BOTTOM_CONTAINER).getVisibility());
    }

    @Test
    public void cardFormRequestsSmsAndPaysThroughTheGatewayWhichLeavesItUnpaid() throws Exception {
        BaseActivity page = openForm();
        enterCard(page, "6222021234567890123", "中国工商银行  储蓄卡");
        assertEquals("6222 0212 3456 7890 123", ((EditText) page.findViewById(ResId.CARD_NO_EDIT)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(ResId.USER_NAME_ROW).getVisibility());
        assertEquals(View.GONE, page.findViewById(ResId.CVV_ROW).getVisibility());
        type(page, ResId.USER_NAME_EDIT, "张三");
        type(page, ResId.ID_NUMBER_EDIT, "11010519491231002x");
        type(page, ResId.PHONE_NUMBER_EDIT, "13800138000");
        assertEquals("138 0013 8000", ((EditText) page.findViewById(ResId.PHONE_NUMBER_EDIT)).getText().toString());
        page.findViewById(ResId.PAY_BUTTON).performClick();

        // the gateway sends the SMS code; the button counts down
        idleUntil(() -> gateway.smsCode("13800138000") != null);
        assertTrue(((TextView) page.findViewById(ResId.PAY_BUTTON)).getText().toString().endsWith("秒后重新获取"));
        assertTrue(!page.findViewById(ResId.SMS_PAY_BUTTON).isEnabled());
        type(page, ResId.CAPTCHA_EDIT, gateway.smsCode("13800138000"));
        idleUntil(() -> page.findViewById(ResId.SMS_PAY_BUTTON).isEnabled());
        page.findViewById(ResId.SMS_PAY_BUTTON).performClick();

        // the code is used up, and the page shows the gateway's refusal: the order stays unpaid
        idleUntil(() -> gateway.smsCode("13800138000") == null && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("银行未确认扣款，订单未支付"));

        // the user closes the refusal; once the gateway approves, a new code pays: the page closes, its caller reads the result
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ResString.CLOSE));
        gateway.approvePayment("6222021234567890123");
        page.findViewById(ResId.PAY_BUTTON).performClick();
        idleUntil(() -> gateway.smsCode("13800138000") != null);
        type(page, ResId.CAPTCHA_EDIT, gateway.smsCode("13800138000"));
        page.findViewById(ResId.SMS_PAY_BUTTON).performClick();
        idleUntil(page::isFinishing);
        assertEquals("支付成功", PayDataHolder.getPayInfo(page.payData).getPayResult().getRet_msg());
    }

    @Test
    public void formRefusesBadInputAndUnknownCardsWithoutAskingForAnSms() throws Exception {
        BaseActivity page = openForm();
        enterCard(page, "6225751234567890", "招商银行  信用卡");
        assertEquals(View.VISIBLE, page.findViewById(ResId.CVV_ROW).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ResId.VALID_TIME_ROW).getVisibility());
        type(page, ResId.USER_NAME_EDIT, "李四");
        type(page, ResId.ID_NUMBER_EDIT, "11010519491231002X");
        type(page, ResId.CVV_EDIT, "123");
        type(page, ResId.PHONE_NUMBER_EDIT, "13900139000");

        String[][] cases = {
                {"" + ResId.USER_NAME_EDIT, "Li Si", ResString.NAME_INVALID, "李四"},
                {"" + ResId.CVV_EDIT, "12", ResString.CVV_INVALID, "123"},
                {"" + ResId.CARD_NO_EDIT, "622575123456789", ResString.CARD_NO_INVALID, "6225751234567890"},
                {"" + ResId.ID_NUMBER_EDIT, "110105194912310021", ResString.ID_NUMBER_INVALID, "11010519491231002X"},
                {"" + ResId.PHONE_NUMBER_EDIT, "1390013900", ResString.PHONE_INVALID, "13900139000"},
        };
        for (String[] c : cases) {
            type(page, Integer.parseInt(c[0]), c[1]);
            page.findViewById(ResId.PAY_BUTTON).performClick();
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
            type(page, Integer.parseInt(c[0]), c[3]);
        }

        // a card number the gateway knows no bank for
        type(page, ResId.CARD_NO_EDIT, "6011001234567890");
        idleUntil(() -> ResString.BANK_NOT_FOUND_TIP.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gateway.smsCode("13900139000"));
    }

    @Test
    public void expiryPickerOpensWhenTheFieldGainsFocusNotWhenTheUserMovesOn() throws Exception {
        BaseActivity page = openForm();
        enterCard(page, "6225751234567890", "招商银行  信用卡");
        page.findViewById(ResId.VALID_TIME_TEXT).requestFocus();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog && picker.isShowing());
        picker.cancel();
        page.findViewById(ResId.CVV_EDIT).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertTrue(!picker.isShowing());
    }

    @Test
    public void helpIconsOfAFormOpenedWithoutASignCardModeShowTheirTips() throws Exception {
        BaseActivity page = open("BankCardForm", new PayInfo(new BasicInfo(), request()));
        enterCard(page, "4367421234567890", "中国建设银行  信用卡");
        type(page, ResId.USER_NAME_EDIT, "王五");
        type(page, ResId.ID_NUMBER_EDIT, "11010519491231002X");
        type(page, ResId.CVV_EDIT, "123");
        type(page, ResId.PHONE_NUMBER_EDIT, "12000000000");
        page.findViewById(ResId.PAY_BUTTON).performClick();

        // the gateway refuses the phone and asks for help on the holder's fields: the icons show and open their tips
        idleUntil(() -> page.findViewById(ResId.ID_INFO_HINT_IMAGE).getVisibility() == View.VISIBLE);
        page.findViewById(ResId.ID_INFO_HINT_IMAGE).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ResString.ID_TIP));
        page.findViewById(ResId.VALID_TIME_STATE_IMAGE).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ResString.VALID_TIME_TIP));
    }
}
