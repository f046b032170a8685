/*
 * Drives a phone-and-password login screen. onCreate binds the views, builds mHandler to react to
 * replies, and adds text watchers that keep the login button enabled only while both fields have
 * text. Login clicks go to gotoLogin, which checks the input and, if it passes, hands the form
 * fields and mHandler to HttpView. A reply handled as case 1 saves the token in LocalStorage under
 * "phone_token" and closes the screen. The forgot-password and register buttons start
 * ForgetPassActivity and RegisterActivity.
 */
package com.altebex.pinke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.utils.utils;
import com.altebex.pinke.view.Imei;
import com.altebex.pinke.view.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登入
 */
public class EnterActivity extends Activity {
    /**
     * Created in onCreate on the main thread, so messages sent to it are handled there; it must
     * exist before gotoLogin passes it to HttpView.
     */
    public Handler mHandler = null;
    @BindView(R.id.login_user_edit)
    EditText user;
    @BindView(R.id.login_passwd_edit)
    EditText passwd;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.login_register_btn)
    Button loginRegisterBtn;
    @BindView(R.id.forget_passwd_btn)
    Button forgetPasswdBtn;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        // Must run before anything touches user, passwd or the buttons, which stay null until
        // bound.
        ButterKnife.bind(this);
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 404 shows a network failure toast, 1 is a login reply in JSON, and 888
                    // carries a ready-made message string in msg.obj.
                    case 404:
                        ToastUtils.showShort(EnterActivity.this, "请求失败,网络异常");
                        break;
                    case 1:
                        try {
                            // If msg.obj is not valid JSON or lacks "token", a JSONException is
                            // caught and printed, and the screen stays open.
                            JSONObject tJson = new JSONObject(String.valueOf(msg.obj));
                            if (tJson != null) {
                                String mToken = tJson.getString("token");
                                LocalStorage.set("phone_token", mToken);
                                ToastUtils.showShort(EnterActivity.this, "成功登入");
                                // The screen finishes only after the token is stored, so whatever
                                // resumes next already sees it in LocalStorage.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 888:
                        ToastUtils.showShort(EnterActivity.this, (String) msg.obj);
                        break;
                }
            }
        };
        // Watchers are added after binding; until the first edit, the button keeps whatever state
        // the layout gives it.
        initTextWatchers();
        // The login button is wired here by hand rather than through @OnClick, so onViewClicked
        // never receives it.
        btnLoginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });

        // 页面start接口
        StatService.onResume(this);
        // 页面end接口
        StatService.onPause(this);
        // Page start and end for page "5" are both recorded during creation.
        StatService.onPageStart(this, "5");
        StatService.onPageEnd(this, "5");
    }

    public void goback(View v) {
        finish();
    }

    /**
     * Both fields call enableSubmitIfReady before and after every edit, so the button state
     * follows each keystroke.
     */
    private void initTextWatchers() {
        user.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        passwd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
    }


    /**
     * With some phone text and an empty password, the button stays disabled and grey (#C3C3C3);
     * typing one password character makes it enabled and yellow (#ffc526).
     */
    public void enableSubmitIfReady() {
        boolean hasMobile;
        if (user.getText().toString().length() > 0) {
            hasMobile = true;
        } else {
            hasMobile = false;
        }
        boolean hasPassword;
        if (passwd.getText().toString().length() > 0) {
            hasPassword = true;
        } else {
            hasPassword = false;
        }

        if (hasMobile && hasPassword) {
            btnLoginLogin.setClickable(true);
            btnLoginLogin.setEnabled(true);
            btnLoginLogin.setBackgroundColor(Color.parseColor("#ffc526"));
            btnLoginLogin.setTextColor(Color.parseColor("#ffffff"));

        } else {
            btnLoginLogin.setClickable(false);
            btnLoginLogin.setEnabled(false);
            btnLoginLogin.setBackgroundColor(Color.parseColor("#C3C3C3"));
            btnLoginLogin.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick({R.id.forget_passwd_btn, R.id.login_register_btn})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach here; any other id matches no case and nothing
        // starts.
        Intent tIntent = null;
        switch (view.getId()) {
            case R.id.forget_passwd_btn:
                tIntent = new Intent(EnterActivity.this, ForgetPassActivity.class);
                startActivity(tIntent);
                break;
            case R.id.login_register_btn:
                tIntent = new Intent(EnterActivity.this, RegisterActivity.class);
                startActivity(tIntent);
                break;
        }
    }

    /**
     * 登入
     */
    private void gotoLogin() {
        String mobile = user.getText().toString();
        String password = passwd.getText().toString();
        // Checks run in order: empty phone, then phone format via utils.isMobile, then empty
        // password; only the first failing check shows a toast, and nothing is sent.
        if (mobile == null || "".equals(mobile)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!utils.isMobile(mobile)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (password == null || "".equals(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // The request carries mobile, password, the device id from Imei.getIMEI, and an empty
            // push channel id.
            List<NameValuePair> jsona = new ArrayList<>();
            jsona.add(new BasicNameValuePair("mobile", mobile));
            jsona.add(new BasicNameValuePair("password", password));
            jsona.add(new BasicNameValuePair("device_id", Imei.getIMEI(EnterActivity.this)));
            jsona.add(new BasicNameValuePair("baidu_push_channel_id", ""));

            // The code 1 passed here is the same value that the case 1 branch of mHandler treats
            // as a login reply.
            new HttpView(EnterActivity.this, mHandler, "home/login?", jsona, 1).getHttp();
        }
    }


}
