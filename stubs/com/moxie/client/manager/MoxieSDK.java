package com.moxie.client.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.moxie.client.model.MxParam;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Stand-in for the Moxie data-import SDK and for Moxie's service (served by no registry). Plain: it shows no import
 * pages; as Moxie's service tells the lender's server of an import, it calls the API stand-in's op/import with the
 * MxParam's user_id and function (at the app's http_url setting), then reports to the callback on the main thread:
 * done (code 1) when the server took it, else code -2 (平台方服务问题).
 */
public class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, final MxParam param, final MoxieCallBack callBack) {
        final String base = activity.getString(activity.getResources()
                .getIdentifier("http_url", "string", activity.getPackageName()));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = notifyServer(base, param) ? 1 : -2;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callback(new MoxieContext(), new MoxieCallBackData(code, param.getFunction()));
                    }
                });
            }
        }).start();
    }

    private static boolean notifyServer(String base, MxParam param) {
        try (InputStream in = new URL(base + "op/import?user_id=" + URLEncoder.encode(param.getUserId(), "UTF-8")
                + "&function=" + URLEncoder.encode(param.getFunction(), "UTF-8")).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getInt("code") == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
