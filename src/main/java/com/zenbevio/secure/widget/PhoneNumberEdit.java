package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;

import com.zenbevio.secure.util.TextFormatter;

/**
 * 手机号输入框：按 3-4-4 空格分组，输满后支付页移到下一项
 */
public class PhoneNumberEdit extends PayEditText {

    public PhoneNumberEdit(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected boolean reformat(Editable s) {
        TextFormatter.FormatResult result = new TextFormatter.FormatResult(s.toString(), getSelectionEnd());
        TextFormatter.formatPhone(result);
        return replaceText(result.text, result.selection);
    }

    @Override
    protected void onInput(Editable s) {
        proxy.onPhoneNumberEntered(s);
        proxy.sendUiMessage(1);
    }
}
