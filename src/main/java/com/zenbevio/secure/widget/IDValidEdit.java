package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

/**
 * 证件有效期输入框（yyyyMMdd 或 长期），变化时支付页联动“长期”勾选框
 */
public class IDValidEdit extends PayEditText {

    public IDValidEdit(Context context) {
        super(context);
    }

    @Override
    protected void onInput(Editable s) {
        proxy.onIdValidityChanged(s);
    }
}
