package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;

/**
 * 信用卡 CVV2 输入框，输满3位后支付页移到下一项
 */
public class CVVEdit extends PayEditText {

    public CVVEdit(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void onInput(Editable s) {
        proxy.onCvvEntered(s);
        proxy.sendUiMessage(1);
    }
}
