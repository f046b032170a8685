package com.zenbevio.secure.cardform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.ui.KeyboardStateLayout;

/**
 * BaseActivity 承载的页面：由 activity_proxy 指定，BaseActivity 把生命周期、按键和返回结果交给它。
 * 输入控件通过 setProxy 回调其中的方法。
 */
public abstract class BaseCardPage {

    /** 承载本页的 Activity */
    public BaseActivity activity;

    public View findView(int id) {
        return activity.findViewById(id);
    }

    public void openPage(Intent intent) {
        activity.startActivity(intent);
    }

    /** 把页面的界面设为 Activity 的界面 */
    public void setKeyboardLayout(KeyboardStateLayout layout) {
        activity.setContentView(layout);
    }

    /** 页面创建 */
    public void onPageCreate(Bundle savedInstanceState) {
    }

    /** onPageCreate 之后调用，预填卡号 */
    public void prefillCardNo(Bundle savedInstanceState) {
    }

    public void onPageResumed() {
    }

    /** 页面转入后台时收起软键盘 */
    public void onPageBackground() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void onPageStop() {
    }

    /** 回到本页时 */
    public void onRetryInput() {
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPhoneModifyResult(int requestCode, int resultCode, Intent data) {
    }

    public void sendUiMessage(int uiMessage) {
    }

    public void onPhoneNumberEntered(Editable s) {
    }

    public void onCvvEntered(Editable s) {
    }

    public void onIdValidityChanged(Editable s) {
    }

    public void focusNextField() {
    }

    public void showDateSelector() {
    }

    public BankItem getSelectedBank() {
        return null;
    }

    /** 简单页面：标题加一栏内容，设为 Activity 的界面 */
    LinearLayout setSimpleContent(String title) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(32, 32, 32, 32);
        addText(column, title).setTextSize(20);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        activity.setContentView(scroll);
        return column;
    }

    TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
