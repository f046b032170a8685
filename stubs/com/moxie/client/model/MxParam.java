package com.moxie.client.model;

/**
 * Stand-in for the Moxie data-import SDK's parameter object (the SDK is served by no registry).
 */
public class MxParam {
    private String userId;
    private String apiKey;
    private String function;
    private String themeColor;
    private String agreementUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
}
