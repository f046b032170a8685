package com.altebex.pinke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 描述：网页支付页面，地址由"borrow_amount_zong"传入
 */
public class RenewWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_web);
        WebView webView = findViewById(R.id.renew_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("borrow_amount_zong"));
    }

    public void goback(View view) {
        finish();
    }
}
