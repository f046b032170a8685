package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.cardform.BaseCardPage;

/**
 * 支付 SDK 的承载 Activity：创建 "activity_proxy" 指定的页面（com.zenbevio.secure.cardform 下的同名类），
 * 保存页面读取的支付数据键 "pay_data_key"，并把生命周期、按键和返回结果交给页面。
 * 没有 "activity_proxy" 时是普通的 Activity。
 */
public class BaseActivity extends Activity {

    /** 支付数据在 PayDataHolder 中的键 */
    public String payData;

    private BaseCardPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageName = getIntent().getStringExtra("activity_proxy");
        if (pageName == null) {
            return;
        }
        payData = getIntent().getStringExtra("pay_data_key");
        try {
            page = (BaseCardPage) Class.forName("com.zenbevio.secure.cardform." + pageName).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("unknown activity_proxy: " + pageName, e);
        }
        page.activity = this;
        page.onPageCreate(savedInstanceState);
        page.prefillCardNo(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onPageResumed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (page != null) {
            page.onRetryInput();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPageBackground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (page != null) {
            page.onPageStop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (page != null && page.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onPhoneModifyResult(requestCode, resultCode, data);
        }
    }
}
