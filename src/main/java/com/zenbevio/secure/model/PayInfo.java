package com.zenbevio.secure.model;

/**
 * 一次支付的全部数据
 */
public class PayInfo {
    private final BasicInfo basicInfo;
    private final PayRequest payRequest;
    private final SignCardMode signCardMode;
    private PayResult payResult;

    public PayInfo(BasicInfo basicInfo, PayRequest payRequest) {
        this(basicInfo, payRequest, null);
    }

    /** signCardMode：银行卡表单页的绑卡方式（客服电话） */
    public PayInfo(BasicInfo basicInfo, PayRequest payRequest, SignCardMode signCardMode) {
        this.basicInfo = basicInfo;
        this.payRequest = payRequest;
        this.signCardMode = signCardMode;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public SignCardMode getSignCardMode() {
        return signCardMode;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    /** 支付页设置结果（随即关闭）后由调用方读取，之前为 null */
    public PayResult getPayResult() {
        return payResult;
    }

    /** 认证支付（pay_product 为 1） */
    public boolean isAuthPayType() {
        return "1".equals(payRequest.pay_product);
    }
}
