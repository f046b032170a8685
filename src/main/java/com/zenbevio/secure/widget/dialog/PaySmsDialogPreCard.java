package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;

/**
 * 补充银行卡信息后的短信验证，提交时带上补充信息标示
 */
public class PaySmsDialogPreCard extends PaySmsDialog {

    public PaySmsDialogPreCard(Context context, PayInfo payInfo, BankCard card, String modPasswd, String payPwd) {
        super(context, payInfo, card, modPasswd, payPwd);
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }
}
