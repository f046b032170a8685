package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * 用户填写的银行卡信息
 */
public class BankCard implements Serializable {
    public String cardno;
    public String validate;
    public String cvv2;
    public String acctname;
    public String bankname;
    public String bankcode;
    public String cardtype;
    public String idCard;
    public String bind_mob;
    public String idtype;
    public String certificate_validity;
}
