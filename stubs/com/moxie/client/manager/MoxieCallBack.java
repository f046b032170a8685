package com.moxie.client.manager;

/**
 * Stand-in for the Moxie data-import SDK's callback (the SDK is served by no registry).
 */
public abstract class MoxieCallBack {

    public abstract boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData);

    public boolean onError(MoxieContext moxieContext, int errorCode, Throwable throwable) {
        return false;
    }
}
