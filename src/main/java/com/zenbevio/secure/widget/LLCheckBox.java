package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.CheckBox;

/**
 * SDK 的勾选框
 */
public class LLCheckBox extends CheckBox {

    public LLCheckBox(Context context) {
        super(context);
    }
}
