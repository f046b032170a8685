package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

import com.zenbevio.secure.ui.Res;

import java.util.Locale;

/**
 * 短信验证码输入框
 */
public class CAPTCHAEdit extends InputSmsEditText {

    public CAPTCHAEdit(Context context) {
        super(context);
    }

    /** 提示验证码对应的卡号和金额 */
    public void updateSmsInfo(String maskedCardNo, String moneyOrder) {
        setHint(String.format(Locale.getDefault(), Res.ResString.SMS_HINT_FORMAT, maskedCardNo, moneyOrder));
    }

    @Override
    protected void onInput(Editable s) {
        proxy.sendUiMessage(2);
    }
}
