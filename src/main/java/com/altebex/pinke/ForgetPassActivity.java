/*
 * Drives a password reset screen that takes a phone number, an SMS code and a new password typed
 * twice. Tapping the code button checks the phone, asks HttpView to send the code with mHandler
 * and code 1, and starts a Timer. Each second the Timer posts a countdown to mHandler as message
 * 3, which updates the button label and blocks taps until it reaches zero. Tapping the confirm
 * button checks every field and that both passwords match, then sends the reset with code 2; a
 * case 2 reply shows a success toast and closes the screen. Text watchers keep the confirm button
 * enabled only while all four fields have text, and onDestroy cancels any running timer.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.utils.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ForgetPassActivity extends Activity {
    /**
     * Built in onCreate on the main thread, so both HTTP replies and the timer's countdown
     * messages are handled on that thread, where views may be changed.
     */
    public Handler mHandler = null;
    @BindView(R.id.for_register_mobile)
    EditText forRegisterMobile;
    @BindView(R.id.for_register_valid)
    EditText forRegisterValid;
    @BindView(R.id.for_register_validcode)
    Button forRegisterValidcode;
    @BindView(R.id.for_register_password)
    EditText forRegisterPassword;
    @BindView(R.id.for_ok_password)
    EditText forOkPassword;
    @BindView(R.id.for_register_ok)
    Button forRegisterOk;
    /**
     * Holds the latest countdown timer so the TimerTask can stop it and onDestroy can cancel it.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass);
        ButterKnife.bind(this);

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 404 is a network failure, 1 the code-send reply, 2 the reset reply, 888 a
                // message string in msg.obj, and 3 a countdown tick whose msg.obj is the seconds
                // left.
                switch (msg.what) {
                    case 404:
                        ToastUtils.showShort(ForgetPassActivity.this, "请求失败,网络异常");
                        break;
                    case 1:
                        try {
                            // The send-code reply is only parsed; a reply that is not JSON is
                            // printed and ignored, and no toast follows either way.
                            new JSONObject(String.valueOf(msg.obj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            // The success toast and finish come after the parse, so a reply that
                            // fails to parse leaves the screen open with no message.
                            new JSONObject(String.valueOf(msg.obj));
                            ToastUtils.showShort(ForgetPassActivity.this, "密码修改成功");
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 888:
                        ToastUtils.showShort(ForgetPassActivity.this, (String) msg.obj);
                        break;
                    case 3:
                        // The TimerTask boxes the counter as an Integer and it is unboxed here;
                        // only message 3 carries an int in msg.obj.
                        int timeBalance = (int) msg.obj;
                        String valicodeStr = "";
                        // At zero the label returns to the send text and the button accepts taps
                        // again; at, say, 42 it reads "42秒" and ignores taps.
                        if (timeBalance <= 0) {
                            valicodeStr = "发送验证码";
                            forRegisterValidcode.setClickable(true);
                        } else {
                            valicodeStr = timeBalance + "秒";
                            forRegisterValidcode.setClickable(false);
                        }
                        forRegisterValidcode.setText(valicodeStr);
                        break;
                }
            }
        };
        initTextWatchers();
        // 页面start接口
        StatService.onResume(this);
        // 页面end接口
        StatService.onPause(this);
        StatService.onPageStart(this, "6");
        StatService.onPageEnd(this, "6");
    }

    @OnClick({R.id.for_register_validcode, R.id.for_register_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.for_register_validcode:
                String mobile = forRegisterMobile.getText().toString();
                if (mobile == null || "".equals(mobile)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!utils.isMobile(mobile)) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    List<NameValuePair> jsona = new ArrayList<>();
                    jsona.add(new BasicNameValuePair("mobile", mobile));
                    new HttpView(this, mHandler, "home/reset_send_sms?", jsona, 1).getHttp();

                    // A new Timer starts on each accepted tap, right after the request is handed
                    // off, so the countdown runs whatever the reply turns out to be.
                    timer = new Timer();
                    // 60 秒倒计时，每秒通知 handler 刷新按钮文字
                    TimerTask task = new TimerTask() {
                        // Decremented before use, so the first tick, run at once, shows 59 and the
                        // last shows 0, about 59 seconds later.
                        private int counter = 60;

                        public void run() {
                            counter--;
                            // Values from 59 down to 0 are posted; the tick that posts 0 also
                            // cancels the timer, so no later tick runs.
                            if (counter >= 0) {
                                Message message = mHandler.obtainMessage();
                                message.obj = counter;
                                message.what = 3;
                                mHandler.sendMessage(message);
                            }
                            if (counter <= 0) {
                                // 倒计时结束，停止计时线程
                                timer.cancel();
                            }
                        }
                    };
                    // The first run comes without delay, then one every 1000 ms on the Timer's own
                    // background thread, which is why the label is changed through mHandler.
                    timer.schedule(task, 0, 1000);
                }
                break;
            case R.id.for_register_ok:
                // Checks run in a fixed order: phone empty, phone format, code, password,
                // confirmation, then equality; the first failure shows its toast and nothing is
                // sent.
                String mobile2 = forRegisterMobile.getText().toString();
                if (mobile2 == null || "".equals(mobile2)) {
                    ToastUtils.showShort(ForgetPassActivity.this, "请输入手机号码");
                } else if (!utils.isMobile(mobile2)) {
                    ToastUtils.showShort(ForgetPassActivity.this, "手机号码格式不正确");
                } else {
                    String validcode = forRegisterValid.getText().toString();
                    if (validcode == null || "".equals(validcode)) {
                        ToastUtils.showShort(ForgetPassActivity.this, "请输入验证码");
                    } else {
                        String password = forRegisterPassword.getText().toString();
                        if (password == null || "".equals(password)) {
                            ToastUtils.showShort(ForgetPassActivity.this, "请输入密码");
                        } else {
                            String confirmPassword = forOkPassword.getText().toString();
                            if (confirmPassword == null || "".equals(confirmPassword)) {
                                ToastUtils.showShort(ForgetPassActivity.this, "请输入确定密码");
                            } else {
                                if (!password.equals(confirmPassword)) {
                                    ToastUtils.showShort(ForgetPassActivity.this, "密码输入不正确");
                                    // This break leaves the switch, so a mismatch stops here
                                    // without sending the request.
                                    break;
                                }
                                // The request sends mobile, new_password and smscode, and code 2
                                // matches the case 2 branch that closes the screen on success.
                                List<NameValuePair> jsona = new ArrayList<>();
                                jsona.add(new BasicNameValuePair("mobile", mobile2));
                                jsona.add(new BasicNameValuePair("new_password", password));
                                jsona.add(new BasicNameValuePair("smscode", validcode));

                                new HttpView(ForgetPassActivity.this, mHandler, "home/reset_password?", jsona, 2).getHttp();
                            }
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when no code was ever requested; cancelling stops background ticks from
        // posting to the handler of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void goback(View v) {
        finish();
    }

    /**
     * Enables the confirm button only when all four fields are non-empty; if one field, such as
     * the confirmation, is empty the button stays disabled and grey, and filling it in makes it
     * enabled and yellow.
     */
    public void enableSubmitIfReady() {
        boolean hasMobile, hasCode, hasPassword, hasConfirmPassword;
        if (forRegisterMobile.getText().toString().length() > 0) {
            hasMobile = true;
        } else {
            hasMobile = false;
        }
        if (forRegisterValid.getText().toString().length() > 0) {
            hasCode = true;
        } else {
            hasCode = false;
        }
        if (forRegisterPassword.getText().toString().length() > 0) {
            hasPassword = true;
        } else {
            hasPassword = false;
        }
        if (forOkPassword.getText().toString().length() > 0) {
            hasConfirmPassword = true;
        } else {
            hasConfirmPassword = false;
        }
        if (hasMobile && hasCode && hasPassword && hasConfirmPassword) {
            forRegisterOk.setClickable(true);
            forRegisterOk.setEnabled(true);
            forRegisterOk.setBackgroundColor(Color.parseColor("#ffc526"));
            forRegisterOk.setTextColor(Color.parseColor("#ffffff"));

        } else {
            forRegisterOk.setClickable(false);
            forRegisterOk.setEnabled(false);
            forRegisterOk.setBackgroundColor(Color.parseColor("#C3C3C3"));
            forRegisterOk.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Each of the four fields re-checks the confirm button before and after every edit, so its
     * state follows each keystroke.
     */
    private void initTextWatchers() {
        forRegisterMobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        forRegisterValid.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        forRegisterPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enableSubmitIfReady();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        });
        forOkPassword.addTextChangedListener(new TextWatcher() {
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
}
