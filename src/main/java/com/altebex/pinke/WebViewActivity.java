/*
 * Shows one of several web pages in a WebView, chosen by the "web_id" extra. The URL comes from
 * LocalStorage or, for id "5", from an extra. onCreate sets title and url first, then init loads
 * the page and shows the title. For the loan-agreement page ("2") a confirm area appears. Its
 * pact_ok button sends message 1, which posts "borrow/apply" with the amount. If the reply parses
 * as JSON, ApplyingActivity opens.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.view.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseaActivity {
    /**
     * Used by init and the pact_ok click. It is also handed to HttpView together with the code of
     * the case that handles the reply.
     */
    public Handler mHandler;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.biaoti)
    TextView biaoti;
    /**
     * Set in onCreate from web_id and read only in init. For an unlisted id they stay null.
     */
    String url;
    String web;
    @BindView(R.id.pact_web)
    LinearLayout pactWeb;
    @BindView(R.id.pact_ok)
    Button pactOk;
    String title;
    /**
     * One extra serves two uses: the "amount" parameter of the borrow request, and the page URL
     * when web_id is "5".
     */
    String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);
        ButterKnife.bind(this);
        Intent i = getIntent();
       // web_id must be present, because equals is called on it right after.
       web=i.getStringExtra("web_id");
        money=i.getStringExtra("borrow_amount_zong");
            if (web.equals("1")) {
                title = "费率查询";
                url = (String) LocalStorage.get("fee_mobile");
            } else if (web.equals("2")) {
                // Only the agreement page shows pactWeb.
                pactWeb.setVisibility(View.VISIBLE);
                title = "借款协议";
                url = (String) LocalStorage.get("contract_mobile");
            } else if (web.equals("3")) {
                title = "借款秘籍";
                url = (String) LocalStorage.get("secret_mobile");
            } else if (web.equals("4")) {
                title = "用户注册协议";
                url = (String) LocalStorage.get("privacy_mobile");
            }  else if (web.equals("5")) {
                title = "提示";
                // For "5" the borrow_amount_zong extra itself is loaded as the URL.
                url = money;
            }
            mHandler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            List<NameValuePair> array = new ArrayList<NameValuePair>();
                            // Sends the same borrow_amount_zong text. If that extra is absent, the
                            // value is null.
                            array.add(new BasicNameValuePair("amount", money));
                            new HttpView(WebViewActivity.this, mHandler, "borrow/apply?", array, 2).getHttp();

                            break;
                        case 2:

                            try {
                                // The reply is parsed only to check it is JSON. A parse failure
                                // skips ApplyingActivity, and this page stays open either way.
                                new JSONObject(String.valueOf(msg.obj));

                                Intent intent=new Intent(WebViewActivity.this,ApplyingActivity.class);
                                startActivity(intent);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 404:
                            Toast.makeText(WebViewActivity.this, "请求失败,网络异常", Toast.LENGTH_LONG).show();
                            break;
                        case 888:
                            Toast.makeText(WebViewActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            };
            // Must run after the branch above, because init reads url and title.
            init();
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "30");
        StatService.onPageEnd(this, "30");
    }

    private void init() {

        WebSettings settings = webView.getSettings();
        // JavaScript, zoom, wide viewport and overview mode are all on, so pages scale to fit the
        // view.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // The WebView draws with a software layer, not hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }


        });



        // Null for an unlisted web_id, like url.
        biaoti.setText(title);
    }

    public void goback(View view) {
        finish();
    }
    /**
     * Only sends message 1. The borrow request is built in the handler.
     */
    @OnClick(R.id.pact_ok)
    public void onViewClicked() {
        mHandler.sendEmptyMessage(1);

    }
}
