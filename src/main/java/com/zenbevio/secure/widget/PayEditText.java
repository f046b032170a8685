package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zenbevio.secure.cardform.BankCardPaymentPage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * 支付页输入框的共同部分：输入和焦点变化都报给支付页（输入记录），子类在 onInput 里通知支付页
 */
public class PayEditText extends EditText {

    protected BankCardPaymentPage proxy;

    public PayEditText(Context context) {
        super(context);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (proxy == null || reformat(s)) {
                    return;
                }
                proxy.recordInput(s.toString(), !isFocused());
                onInput(s);
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (proxy == null) {
                    return;
                }
                proxy.onFocusChange(v, hasFocus);
                if (!hasFocus && length() > 0) {
                    proxy.saveRecord(toStringWithoutBlank());
                }
            }
        });
    }

    public void setProxy(BankCardPaymentPage proxy) {
        this.proxy = proxy;
    }

    public String toStringWithoutBlank() {
        return getText().toString().replace(" ", "");
    }

    /** 需要改写内容时改写并返回 true（改写后会再次回调） */
    protected boolean reformat(Editable s) {
        return false;
    }

    protected boolean replaceText(String text, int selection) {
        if (text.equals(getText().toString())) {
            return false;
        }
        setText(text);
        setSelection(Math.min(selection, text.length()));
        return true;
    }

    protected void onInput(Editable s) {
    }
}
