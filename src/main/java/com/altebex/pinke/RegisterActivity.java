/*
 * Registers an account from a mobile number, SMS code and password, entered twice. The send-code
 * button checks the number, requests an SMS and starts a Timer. The Timer posts a countdown to
 * mHandler once per second, and the button stays unclickable until the countdown reaches zero.
 * Text watchers on the four inputs enable the submit button only while all four are non-empty. On
 * submit, the inputs are checked in a fixed order and posted with a device id. A successful reply
 * stores the returned token and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.edit_register_mobile)
    EditText editRegisterMobile;
    @BindView(R.id.edit_register_valid)
    EditText editRegisterValid;
    @BindView(R.id.edit_register_validcode)
    Button editRegisterValidcode;
    @BindView(R.id.edit_register_password)
    EditText editRegisterPassword;
    @BindView(R.id.edit_ok_password)
    EditText editOkPassword;
    @BindView(R.id.edit_read)
    LinearLayout editRead;
    @BindView(R.id.edit_register_ok)
    Button editRegisterOk;
    /**
     * A new Timer is created on each code request; the task reads this field to cancel itself, and
     * onDestroy reads it too.
     */
    Timer timer;
    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject tJson;
                switch (msg.what) {
                    // The SMS reply is parsed but not used; the countdown has already started
                    // whatever the reply says.
                    case 1://发送验证码
                        try {
                            tJson = new JSONObject(String.valueOf(msg.obj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The token is stored under "phone_token" before finish; a parse failure or
                    // missing token skips both and leaves the screen open.
                    case 2://注册
                        try {
                            tJson = new JSONObject(String.valueOf(msg.obj));
                            if (tJson!=null){
                                String mToken = tJson.getString("token");
                                LocalStorage.set("phone_token",mToken);
                                ToastUtils.showShort(RegisterActivity.this,"成功注册");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Each tick carries the remaining seconds in msg.obj: 59 shows "59秒" and
                    // blocks clicks, and 0 restores "发送验证码" and unblocks the button.
                    case 3:// 倒计时
                        int count = (int) msg.obj;
                        String str;
                        if (count <= 0) {
                            str = "发送验证码";
                            editRegisterValidcode.setClickable(true);
                        } else {
                            str = count + "秒";
                            editRegisterValidcode.setClickable(false);
                        }
                        editRegisterValidcode.setText(str);
                        break;
                    case 888:
                        ToastUtils.showShort(RegisterActivity.this, (String) msg.obj);
                        break;
                    case 404:
                        ToastUtils.showShort(RegisterActivity.this, "请求失败,网络异常");
                        break;
                    default:
                }
            }
        };

        initTextWatchers();

        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "4");
        StatService.onPageEnd(this, "4");
    }

    @OnClick({R.id.edit_read, R.id.edit_register_ok, R.id.edit_register_validcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_register_validcode://验证码
                // An empty or badly formatted number stops here with a toast, before any request
                // or timer is started.
                String mobile = editRegisterMobile.getText().toString();
                if (mobile == null || "".equals(mobile)) {
                    ToastUtils.showShort(this, "请输入手机号码");
                    return;
                }
                if (!utils.isMobile(mobile)) {
                    ToastUtils.showShort(this, "手机号码格式不正确");
                    return;
                }
                List<NameValuePair> jsona = new ArrayList<>();
                jsona.add(new BasicNameValuePair("mobile", mobile));
                // The countdown starts at once, without waiting for the SMS reply.
                new HttpView(this, mHandler, "home/reg_send_sms?", jsona, 1).getHttp();
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    // Each task keeps its own counter, so every code request counts down from 60
                    // again.
                    int counter = 60;

                    @Override
                    public void run() {
                        // The counter is decremented before sending, so the first run at delay 0
                        // posts 59, and the 60th run posts 0 and cancels the timer, about 59
                        // seconds later.
                        counter--;
                        if (counter >= 0) {

                            // TimerTask runs on the Timer's background thread, so the value is
                            // passed through mHandler to update the button on the main thread.
                            Message msg = mHandler.obtainMessage();
                            msg.obj = counter;
                            msg.what = 3;
                            mHandler.sendMessage(msg);
                        }
                        if (counter <= 0) {
                            // 倒计时结束，停止计时线程
                            timer.cancel();
                        }
                    }
                };
                // Runs first with no delay and then every 1000 ms until the task cancels the
                // timer.
                timer.schedule(task, 0, 1000);

                break;
            // Opens the agreement page in WebViewActivity with web_id "4".
            case R.id.edit_read://协议
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_id", "4");
                startActivity(intent);
                break;
            case R.id.edit_register_ok://确认注册
                // Checks run in this order, and the first failure shows its toast and returns:
                // number present, number format, code, password, confirmation, then match.
                String mobileR = editRegisterMobile.getText().toString();
                if (mobileR == null || "".equals(mobileR)) {
                    ToastUtils.showShort(this, "请输入手机号码");
                    return;
                }
                if (!utils.isMobile(mobileR)) {
                    ToastUtils.showShort(this, "手机号码格式不正确");
                    return;
                }
                String validcode = editRegisterValid.getText().toString();
                if (validcode == null || "".equals(validcode)) {
                    ToastUtils.showShort(this, "请输入验证码");
                    return;
                }
                String password = editRegisterPassword.getText().toString();
                if (password == null || "".equals(password)) {
                    ToastUtils.showShort(this, "请输入密码");
                    return;
                }
                String confirmPassword = editOkPassword.getText().toString();
                if (confirmPassword == null || "".equals(confirmPassword)) {
                    ToastUtils.showShort(this, "请输入确定密码");
                    return;
                }
                // The two passwords are compared only after both are known to be non-empty.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showShort(this, "密码输入不正确");
                    return;
                }
                List<NameValuePair> jsona1 = new ArrayList<>();
                jsona1.add(new BasicNameValuePair("mobile", mobileR));

                jsona1.add(new BasicNameValuePair("password", password));
                jsona1.add(new BasicNameValuePair("smscode", validcode));
                // The device id comes from Imei.getIMEI and is sent along with the credentials.
                jsona1.add(new BasicNameValuePair("device_id", Imei.getIMEI(this)));
                jsona1.add(new BasicNameValuePair("baidu_push_channel_id", ""));

                // The reply is handled in case 2, which stores the token and closes the screen.
                new HttpView(this, mHandler, "home/register?", jsona1, 2).getHttp();
                break;
        }
    }

    /**
     * Checks only that each field is non-empty; the number format and password match are checked
     * on click. setEnabled(false) blocks clicks as well as greying the button.
     */
    public void enableSubmitIfReady() {

        boolean hasMobile = editRegisterMobile.getText().toString().length() > 0;
        boolean hasCode = editRegisterValid.getText().toString().length() > 0;
        boolean hasPassword = editRegisterPassword.getText().toString().length() > 0;
        boolean hasConfirmPassword = editOkPassword.getText().toString().length() > 0;

        if (hasMobile && hasCode && hasPassword && hasConfirmPassword) {

            editRegisterOk.setClickable(true);
            editRegisterOk.setEnabled(true);
            editRegisterOk.setBackgroundColor(Color.parseColor("#ffc526"));
            editRegisterOk.setTextColor(Color.parseColor("#ffffff"));
        } else {
            editRegisterOk.setClickable(false);
            editRegisterOk.setEnabled(false);
            editRegisterOk.setBackgroundColor(Color.parseColor("#C3C3C3"));
            editRegisterOk.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void initTextWatchers() {
        // beforeTextChanged sees the text before the edit, so the call in afterTextChanged, which
        // sees the edited text, settles the button state after each change.
        editRegisterMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        editRegisterValid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        editRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        editOkPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until the first code request; cancelling it stops pending ticks, so
        // none are posted after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /*
	*返回
	*/
    public void goback(View view) {
        finish();
    }
}
