package com.zenbevio.secure.model;

import java.util.Map;

/**
 * 支付的基本信息：补充信息标示（银行编码+卡类型 -> 8位二进制串）和商户密码
 */
public class BasicInfo {
    public Map<String, String> mAddParams;
    public String mod_passwd = "";
}
