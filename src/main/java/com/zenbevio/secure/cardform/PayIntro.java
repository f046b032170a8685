package com.zenbevio.secure.cardform;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.ui.Res;

/**
 * 支付说明页：支持的卡和需填写的信息，带 "EXTRA_SUPPORT_BANKITEM" 时显示该卡种
 */
public class PayIntro extends BaseCardPage {

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        LinearLayout column = setSimpleContent(Res.ResString.PAY_INTRO_TITLE);
        BankItem item = (BankItem) activity.getIntent().getSerializableExtra("EXTRA_SUPPORT_BANKITEM");
        if (item != null) {
            addText(column, "当前银行卡：" + item.bankname + "  " + item.getCardTypeString());
        }
        addText(column, Res.ResString.PAY_INTRO_TEXT);
    }
}
