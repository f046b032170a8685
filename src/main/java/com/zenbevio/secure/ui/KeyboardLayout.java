package com.zenbevio.secure.ui;

import android.content.Context;

import com.zenbevio.secure.ui.Res.ResId;

/**
 * 银行卡表单页（BankCardForm）的界面：即 KeyboardStateLayout（没有证件有效期一行），软键盘状态同样是 2 弹出、3 收起
 */
public class KeyboardLayout extends KeyboardStateLayout {

    public KeyboardLayout(Context context) {
        super(context);
        findViewById(ResId.EXTRA_INFO_ROW).setVisibility(GONE);
    }
}
