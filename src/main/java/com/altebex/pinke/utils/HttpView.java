package com.altebex.pinke.utils;

import android.content.Context;
import android.os.Handler;

import com.altebex.pinke.R;
import com.altebex.pinke.view.LocalStorage;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 描述：访问服务器接口。成功时发送what（obj为data的json字符串），
 * 服务器拒绝时发送888（obj为msg），请求失败时发送404
 */
public class HttpView {
    private Context context;
    private Handler handler;
    private String path;
    private List<NameValuePair> params;
    private int what;

    public HttpView(Context context, Handler handler, String path, List<NameValuePair> params, int what) {
        this.context = context;
        this.handler = handler;
        this.path = path;
        this.params = params;
        this.what = what;
    }

    public void getHttp() {
        final String url = buildUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(read(url));
                    if (json.getInt("code") == 0) {
                        handler.obtainMessage(what, String.valueOf(json.get("data"))).sendToTarget();
                    } else {
                        handler.obtainMessage(888, json.getString("msg")).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(404);
                }
            }
        }).start();
    }

    private String buildUrl() {
        StringBuilder url = new StringBuilder(context.getString(R.string.http_url)).append(path);
        String token = (String) LocalStorage.get("phone_token");
        try {
            for (NameValuePair pair : params) {
                String value = pair.getValue() == null ? "" : pair.getValue();
                url.append(pair.getName()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
            if (token != null && !"".equals(token)) {
                url.append("token=").append(URLEncoder.encode(token, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    private static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
