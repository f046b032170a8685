package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

import com.zenbevio.secure.util.TextFormatter.FormatResult;

/**
 * 身份证号输入框：x 转成大写，输满18位后支付页移到下一项
 */
public class IDNumberEdit extends PayEditText {

    public IDNumberEdit(Context context) {
        super(context);
    }

    @Override
    protected boolean reformat(Editable s) {
        return replaceText(s.toString().replace('x', 'X'), getSelectionEnd());
    }

    @Override
    protected void onInput(Editable s) {
        proxy.onIdNumberEntered(new FormatResult(s.toString(), getSelectionEnd()));
        proxy.sendUiMessage(1);
    }
}
