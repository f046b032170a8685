package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

/**
 * 持卡人姓名输入框
 */
public class UserNameEdit extends PayEditText {

    public UserNameEdit(Context context) {
        super(context);
    }

    @Override
    protected void onInput(Editable s) {
        proxy.sendUiMessage(1);
    }
}
