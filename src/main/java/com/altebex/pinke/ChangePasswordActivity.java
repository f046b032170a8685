/*
 * A password-change screen: the user enters the old password, a new one and a confirmation. The
 * submit button is enabled and recoloured only while all three fields are non-empty. Submitting
 * validates the entries, then sends old_password and new_password through HttpView with mHandler
 * attached. mHandler turns the reply into a toast, and on what code 1 with a parseable JSON body
 * it also closes the screen. ButterKnife must bind the views before the text watchers are
 * attached, and onCreate does them in that order.
 */
package com.altebex.pinke;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

    /**
     * Read as the old password by both onViewClicked and enableSubmitIfReady.
     */
    @BindView(R.id.change_register_mobile)
    EditText changeRegisterMobile;
    @BindView(R.id.change_register_password)
    EditText changeRegisterPassword;
    @BindView(R.id.change_ok_password)
    EditText changeOkPassword;
    @BindView(R.id.change_register_ok)
    Button changeRegisterOk;
    /**
     * Created in onCreate and handed to each HttpView request, so it is null until onCreate has
     * run.
     */
    public Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        // Built without an explicit Looper, so it binds to the thread running onCreate, the main
        // thread. That lets handleMessage show toasts and call finish directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            // A reply that is not valid JSON throws here and lands in the catch
                            // below, so no toast appears and the screen stays open.
                            JSONObject tJson = new JSONObject(String.valueOf(msg.obj));
                            if (tJson != null) {
                                ToastUtils.showShort(ChangePasswordActivity.this, "成功修改密码");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 888:
                        // msg.obj is shown as-is, so for this code it is expected to carry the
                        // text itself.
                        ToastUtils.showShort(ChangePasswordActivity.this, (String) msg.obj);
                        break;
                    case 404:
                        ToastUtils.showShort(ChangePasswordActivity.this, "请求失败,网络异常");
                        break;
                }
            }
        };

        // Must follow ButterKnife.bind, since the EditText fields are null before it. Until the
        // first edit, the button keeps whatever state the layout gives it.
        initTextWatchers();

        // Reports the page to Baidu mobile statistics under label 7, with each start call matched
        // by its end call.
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "7");
        StatService.onPageEnd(this, "7");
    }

    /**
     * Checks stop at the first failure with a toast, in the order old, new, confirmation, then
     * equality. For example, new "abc1" with confirmation "abc2" passes every empty check but
     * stops at the equality check, and nothing is sent.
     */
    @OnClick(R.id.change_register_ok)
    public void onViewClicked() {

//        old_password,new_password
        String oldPassword=changeRegisterMobile.getText().toString();
        if(oldPassword==null||"".equals(oldPassword)){
            ToastUtils.showShort(this,"请输入旧密码");
            return;
        }
        String newPassword=changeRegisterPassword.getText().toString();
        if(newPassword==null||"".equals(newPassword)){
            ToastUtils.showShort(this,"请输入新密码");
            return;
        }
        String confirmPassword=changeOkPassword.getText().toString();
        if(confirmPassword==null||"".equals(confirmPassword)){
            ToastUtils.showShort(this,"确定新密码");
            return;
        }
        if(!newPassword.equals(confirmPassword)){
            ToastUtils.showShort(this,"新密码输入不正确");
            return;
        }

        // Only the old and new passwords go into the form; the confirmation is checked locally and
        // never sent.
        List<NameValuePair> jsona = new ArrayList<NameValuePair>();
        jsona.add(new BasicNameValuePair("old_password",oldPassword));
        jsona.add(new BasicNameValuePair("new_password",newPassword));

        // The outcome is handled in mHandler's handleMessage, not in this method.
        new HttpView(this, mHandler, "user/update_password?", jsona, 1).getHttp();
    }

    /**
     * Recomputes the button state from all three fields on every call. For example, old "a", new
     * "b" and an empty confirmation make hasConfirmPassword false, so the button is disabled and
     * grey. Typing one character into the confirmation turns it enabled and yellow.
     */
    public void enableSubmitIfReady() {

        boolean hasOldPassword = changeRegisterMobile.getText().toString().length() > 0;
        boolean hasNewPassword = changeRegisterPassword.getText().toString().length() > 0;
        boolean hasConfirmPassword = changeOkPassword.getText().toString().length() > 0;
        if (hasOldPassword && hasNewPassword&&hasConfirmPassword) {
            changeRegisterOk.setClickable(true);
            changeRegisterOk.setEnabled(true);
            changeRegisterOk.setBackgroundColor(Color.parseColor("#ffc526"));
            changeRegisterOk.setTextColor(Color.parseColor("#ffffff"));
        } else {
            changeRegisterOk.setClickable(false);
            changeRegisterOk.setEnabled(false);
            changeRegisterOk.setBackgroundColor(Color.parseColor("#C3C3C3"));
            changeRegisterOk.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Attaches an identical watcher to each of the three fields. beforeTextChanged still sees the
     * old text, so the afterTextChanged call is the one that reflects the edit just made.
     */
    private void initTextWatchers() {
        changeRegisterMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSubmitIfReady();
            }
        });
        changeRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSubmitIfReady();
            }
        });
        changeOkPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSubmitIfReady();
            }
        });
    }

    /**
     * Has the public void (View) shape that an android:onClick layout attribute needs, and only
     * closes the screen.
     */
    public void goback(View view) {
        finish();
    }
}
