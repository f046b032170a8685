package com.zenbevio.secure.model;

import com.zenbevio.secure.ui.Res;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 支付网关按卡号前缀查到的银行卡种
 */
public class BankItem implements Serializable {
    public String bankcode;
    public String bankname;
    public String cardtype; // 1 储蓄卡，2 信用卡
    public String cardlength;
    public String bank_para; // 8位二进制串：第1位姓名，第5位CVV2，第6位有效期
    public HashMap<String, String> idtype_list; // 可用的证件类型：编码 -> 名称
    // 银行卡表单页填写的
    public String acct_name;
    public String id_no;
    public String card_no;
    public String id_type;

    public String getCardTypeString() {
        return "2".equals(cardtype) ? Res.ResString.creditCardLabel : Res.ResString.debitCardLabel;
    }
}
