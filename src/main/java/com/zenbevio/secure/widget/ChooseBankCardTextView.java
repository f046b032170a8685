package com.zenbevio.secure.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.cardform.BankCardPaymentPage;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.task.BankQueryTask;
import com.zenbevio.secure.util.PayDataHolder;

import java.util.List;

/**
 * 卡号查不到银行时，点击从支付网关的全部卡种中选择
 */
public class ChooseBankCardTextView extends TextView {

    private BankCardPaymentPage proxy;
    private BasicInfo basicInfo;

    public ChooseBankCardTextView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanks(getContext(), proxy);
            }
        });
    }

    public void setProxy(BankCardPaymentPage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    /** 列出支付网关支持的卡种；proxy 不为空时选中的卡种交给支付页 */
    static void showBanks(final Context context, final BankCardPaymentPage proxy) {
        new BankQueryTask(context, PayDataHolder.getPayInfo(((BaseActivity) context).payData), 0) {
            @Override
            public void onBanksLoaded(final List items, boolean inconsistent, String cardNoPrefix) {
                String[] names = new String[items.size()];
                for (int i = 0; i < names.length; i++) {
                    BankItem item = (BankItem) items.get(i);
                    names[i] = item.bankname + "  " + item.getCardTypeString();
                }
                new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (proxy != null) {
                            proxy.selectBank((BankItem) items.get(which), 2);
                            proxy.focusNameOrPhone();
                        }
                    }
                }).show();
            }
        }.execute("");
    }
}
