package com.zenbevio.secure.model;

/**
 * 商户的支付请求参数
 */
public class PayRequest {
    public String oid_partner;
    public String oid_userno;
    public String money_order;
    public String name_goods;
    public String pay_product = "0";
    public String flag_modify = "0";
    public String bank_no;
    public String acct_name;
    public String id_no;
    public String repayment_plan;
    public String fund_name;
    public String fund_no;
}
