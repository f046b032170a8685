package com.zenbevio.secure.cardform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altebex.pinke.R;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.gateway.PayGatewayServer;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.ui.Res.ResId;
import com.zenbevio.secure.ui.Res.ResString;
import com.zenbevio.secure.util.PayDataHolder;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BankCardFormTest {
    private static PayGatewayServer gateway;

    @AfterClass
    public static void stopGateway() {
        if (gateway != null) {
            gateway.stop();
            gateway = null;
        }
    }

    /** The form page as a caller opens it on the SDK's host, with the gateway stand-in on ll_pay_gateway_url's port. */
    private static BaseActivity openForm() throws Exception {
        if (gateway == null) {
            gateway = PayGatewayServer.start(Uri.parse(
                    RuntimeEnvironment.getApplication().getString(R.string.ll_pay_gateway_url)).getPort());
        }
        PayRequest request = new PayRequest();
        request.oid_partner = "201703150000001";
        request.oid_userno = "u1001";
        request.money_order = "500.00";
        request.name_goods = "借款还款";
        SignCardMode signCardMode = new SignCardMode();
        signCardMode.service_phone = "400-000-0000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("activity_proxy", "BankCardForm")
                .putExtra("pay_data_key", PayDataHolder.putPayInfo(new PayInfo(new BasicInfo(), request, signCardMode)));
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    private static void type(BaseActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void enterCard(final BaseActivity page, String cardNo, final String bank) throws Exception {
        type(page, ResId.cardNoEdit, cardNo);
        idleUntil(() -> bank.equals(((TextView) page.findViewById(ResId.bankNameText)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(ResId.rowsContainer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ResId.smsRow).getVisibility());
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    private static String texts(View view) {
        String s = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @Test
    public void cardFormRequestsSmsAndPaysThroughTheGatewayWhichLeavesItUnpaid() throws Exception {
        BaseActivity page = openForm();
        enterCard(page, "6222021234567890123", "中国工商银行  储蓄卡");
        assertEquals("6222 0212 3456 7890 123", ((EditText) page.findViewById(ResId.cardNoEdit)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(ResId.acctNameRow).getVisibility());
        assertEquals(View.GONE, page.findViewById(ResId.cvv2Row).getVisibility());
        type(page, ResId.nameEdit, "张三");
        type(page, ResId.idNoEdit, "11010519491231002x");
        type(page, ResId.phoneEdit, "13800138000");
        assertEquals("138 0013 8000", ((EditText) page.findViewById(ResId.phoneEdit)).getText().toString());
        page.findViewById(ResId.smsButton).performClick();

        // the gateway sends the SMS code; the button counts down
        idleUntil(() -> gateway.smsCode("13800138000") != null);
        assertTrue(((TextView) page.findViewById(ResId.smsButton)).getText().toString().endsWith("秒后重新获取"));
        assertTrue(!page.findViewById(ResId.payButton).isEnabled());
        type(page, ResId.smsEdit, gateway.smsCode("13800138000"));
        idleUntil(() -> page.findViewById(ResId.payButton).isEnabled());
        page.findViewById(ResId.payButton).performClick();

        // the code is used up, and the page shows the gateway's refusal: the order stays unpaid
        idleUntil(() -> gateway.smsCode("13800138000") == null && ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("银行未确认扣款，订单未支付"));
    }

    @Test
    public void formRefusesBadInputAndUnknownCardsWithoutAskingForAnSms() throws Exception {
        BaseActivity page = openForm();
        enterCard(page, "6225751234567890", "招商银行  信用卡");
        assertEquals(View.VISIBLE, page.findViewById(ResId.cvv2Row).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ResId.expiryRow).getVisibility());
        type(page, ResId.nameEdit, "李四");
        type(page, ResId.idNoEdit, "11010519491231002X");
        type(page, ResId.cvv2Edit, "123");
        type(page, ResId.phoneEdit, "13900139000");

        String[][] cases = {
                {"" + ResId.nameEdit, "Li Si", ResString.invalidName, "李四"},
                {"" + ResId.cvv2Edit, "12", ResString.invalidCvv2, "123"},
                {"" + ResId.cardNoEdit, "622575123456789", ResString.invalidCardNo, "6225751234567890"},
                {"" + ResId.idNoEdit, "110105194912310021", ResString.invalidIdNo, "11010519491231002X"},
                {"" + ResId.phoneEdit, "1390013900", ResString.invalidPhone, "13900139000"},
        };
        for (String[] c : cases) {
            type(page, Integer.parseInt(c[0]), c[1]);
            page.findViewById(ResId.smsButton).performClick();
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
            type(page, Integer.parseInt(c[0]), c[3]);
        }

        // a card number the gateway knows no bank for
        type(page, ResId.cardNoEdit, "6011001234567890");
        idleUntil(() -> ResString.cardNotRecognized.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gateway.smsCode("13900139000"));
    }
}
