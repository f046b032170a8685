package com.zenbevio.secure.cardform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.util.PayDataHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The gateway stand-in, started once on ll_pay_gateway_url's port; a page opened on the SDK's host; the waits. */
final class PayPages {
    static PayGatewayServer gateway;

    static PayRequest request() {
        PayRequest request = new PayRequest();
        request.oid_partner = "201703150000001";
        request.money_order = "500.00";
        request.name_goods = "借款还款";
        return request;
    }

    /** The page as a caller opens it: its PayInfo in PayDataHolder, BaseActivity with "activity_proxy". */
    static BaseActivity open(String page, PayInfo payInfo) throws Exception {
        if (gateway == null) {
            gateway = PayGatewayServer.start(Uri.parse(
                    RuntimeEnvironment.getApplication().getString(R.string.ll_pay_gateway_url)).getPort());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("activity_proxy", page)
                .putExtra("pay_data_key", PayDataHolder.putPayInfo(payInfo));
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Taps the first view under this one that shows the text. */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** All texts under a view. */
    static String texts(View view) {
        String s = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }
}
