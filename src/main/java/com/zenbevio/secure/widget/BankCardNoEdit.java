package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenbevio.secure.util.TextFormatter;

/**
 * 银行卡号输入框：每4位空一格；变化时由支付页按前缀查卡种，输完（完成/下一项）时确定银行
 */
public class BankCardNoEdit extends PayEditText {

    public BankCardNoEdit(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (proxy != null && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)) {
                    proxy.loadBankList();
                }
                return false;
            }
        });
    }

    @Override
    protected boolean reformat(Editable s) {
        TextFormatter.FormatResult result = new TextFormatter.FormatResult(s.toString(), getSelectionEnd());
        TextFormatter.formatCardNo(result);
        return replaceText(result.text, result.selection);
    }

    @Override
    protected void onInput(Editable s) {
        proxy.autoQueryEnabled = true;
        proxy.onCardNoChanged();
    }
}
