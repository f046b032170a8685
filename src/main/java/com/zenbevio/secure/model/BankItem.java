package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * 支付网关按卡号前缀查到的银行卡种
 */
public class BankItem implements Serializable {
    public String bankcode;
    public String bankname;
    public String cardtype; // 1 储蓄卡，2 信用卡
    public String cardlength;
    public String bank_para; // 8位二进制串：第1位姓名，第5位CVV2，第6位有效期

    public String getCardTypeString() {
        return "2".equals(cardtype) ? "信用卡" : "储蓄卡";
    }
}
