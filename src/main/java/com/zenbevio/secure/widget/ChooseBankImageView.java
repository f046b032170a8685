package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.cardform.BankCardPaymentPage;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.util.CommonUtil;

/**
 * 选择银行的箭头，点击同 ChooseBankCardTextView
 */
public class ChooseBankImageView extends ImageView {

    private BankCardPaymentPage proxy;
    private BasicInfo basicInfo;

    public ChooseBankImageView(Context context) {
        super(context);
        setImageDrawable(CommonUtil.getDrawable(context, "ll_choose_bank_arrow"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBankCardTextView.showBanks(getContext(), proxy);
            }
        });
    }

    public void setProxy(BankCardPaymentPage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }
}
