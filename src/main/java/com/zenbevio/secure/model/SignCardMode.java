package com.zenbevio.secure.model;

/**
 * 签约绑卡的方式：与卡种同样的字段（卡类型、需填项、银行名、证件类型），另有客服电话
 */
public class SignCardMode extends BankItem {
    public String service_phone;
}
