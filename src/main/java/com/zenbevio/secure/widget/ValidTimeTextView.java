package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.cardform.BaseCardPage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * 信用卡有效期：点击或获得焦点时由支付页弹出年月选择，选定后支付页移到下一项
 */
public class ValidTimeTextView extends TextView {

    private BaseCardPage proxy;

    public ValidTimeTextView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proxy != null) {
                    proxy.showDateSelector();
                }
            }
        });
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (proxy != null && isFocused()) {
                    proxy.focusNextField();
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && proxy != null) {
            proxy.showDateSelector();
        }
    }

    public void setProxy(BaseCardPage proxy) {
        this.proxy = proxy;
    }

    public String toStringWithoutBlank() {
        return getText().toString().replace(" ", "");
    }
}
