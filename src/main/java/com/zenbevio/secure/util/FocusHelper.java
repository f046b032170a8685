package com.zenbevio.secure.util;

import android.view.View;
import android.widget.EditText;

/**
 * 把焦点移到指定输入项
 */
public final class FocusHelper {

    public static void focusField(View view) {
        view.requestFocus();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            edit.setSelection(edit.length());
        }
    }
}
