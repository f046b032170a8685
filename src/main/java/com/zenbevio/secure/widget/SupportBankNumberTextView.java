package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.cardform.BankCardPaymentPage;

/**
 * “查看支持的银行”，点击列出支付网关支持的卡种
 */
public class SupportBankNumberTextView extends TextView {

    private BankCardPaymentPage proxy;

    public SupportBankNumberTextView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBankCardTextView.showBanks(getContext(), null);
            }
        });
    }

    public void setProxy(BankCardPaymentPage proxy) {
        this.proxy = proxy;
    }
}
