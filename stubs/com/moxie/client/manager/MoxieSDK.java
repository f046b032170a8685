package com.moxie.client.manager;

import android.app.Activity;

import com.moxie.client.model.MxParam;

/**
 * Stand-in for the Moxie data-import SDK (served by no registry). Plain: it shows no import pages and
 * reports the import of the asked function to the callback as done (code 1).
 */
public class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, MxParam param, MoxieCallBack callBack) {
        callBack.callback(new MoxieContext(), new MoxieCallBackData(1, param.getFunction()));
    }
}
