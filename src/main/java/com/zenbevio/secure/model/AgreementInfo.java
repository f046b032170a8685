package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * 支付协议
 */
public class AgreementInfo implements Serializable {
    public String name;
    public String content;
}
