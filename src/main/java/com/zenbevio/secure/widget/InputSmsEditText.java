package com.zenbevio.secure.widget;

import android.content.Context;

/**
 * 短信验证码输入框（银行卡表单页的名字；支付页用的是 CAPTCHAEdit）
 */
public class InputSmsEditText extends PayEditText {

    public InputSmsEditText(Context context) {
        super(context);
    }
}
