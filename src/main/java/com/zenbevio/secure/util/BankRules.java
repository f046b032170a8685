package com.zenbevio.secure.util;

import android.content.Context;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;

/**
 * 商户和银行的规则
 */
public final class BankRules {

    /** 商户名：SDK 装在商户自己的应用里，即应用名 */
    public static String getPartnerLabel(Context context, String oidPartner) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 该卡需填的项（8位二进制串）：网关要求补充的优先，否则用卡种自带的 */
    public static String getFieldFlags(BasicInfo basicInfo, BankItem bankItem) {
        if (basicInfo.mAddParams != null) {
            String addPara = basicInfo.mAddParams.get(bankItem.bankcode + bankItem.cardtype);
            if (addPara != null) {
                return addPara;
            }
        }
        return bankItem.bank_para;
    }
}
