package com.altebex.pinke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.altebex.pinke.utils.call;
import com.altebex.pinke.view.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects an Alipay account and password and submits them to verify/alipay_apply.
 */
public class AlipayEnterActivity extends BaseaActivity {

    @BindView(R.id.enter_phone)
    LinearLayout enterPhone;
    @BindView(R.id.enter_tel)
    TextView enterTel;
    @BindView(R.id.enter_number)
    EditText enterNumber;
    @BindView(R.id.enter_password)
    EditText enterPassword;
    @BindView(R.id.enter_refer)
    Button enterRefer;
    @BindView(R.id.zfb_tt)
    TextView zfbTt;
    @BindView(R.id.zaixian_kefu)
    LinearLayout zaixianKefu;
    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_enter);
        ButterKnife.bind(this);
        zfbTt.setText(getIntent().getStringExtra("authenticating_id"));
        enterTel.setText((String) LocalStorage.get("tel_mobile"));
        // Bound to the main looper. Case 1 validates the form and sends it; case 2 handles the
        // reply.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String alipayUsername = enterNumber.getText().toString();
                        // An empty field stops here with a toast and sends nothing.
                        // Whitespace-only input passes this check.
                        if (alipayUsername == null || "".equals(alipayUsername)) {
                            ToastUtils.showShort(AlipayEnterActivity.this, "请支付宝账号");
                            return;
                        }
                        String alipayPassword = enterPassword.getText().toString();
                        if (alipayPassword == null || "".equals(alipayPassword)) {
                            ToastUtils.showShort(AlipayEnterActivity.this, "请支付宝密码");
                            return;
                        }
                        List<NameValuePair> jsona = new ArrayList<>();
                        jsona.add(new BasicNameValuePair("alipay_username", alipayUsername));
                        jsona.add(new BasicNameValuePair("alipay_password", alipayPassword));
                        // Both fields are sent as name/value pairs. The last argument matches the
                        // case 2 branch below.
                        new HttpView(AlipayEnterActivity.this, mHandler, "verify/alipay_apply?", jsona, 2).getHttp();
                        break;
                    case 2:
                        try {
                            // only continues when the response is valid JSON
                            new JSONObject(String.valueOf(msg.obj));
                            Intent intent=new Intent(AlipayEnterActivity.this,AuthenticatingActivity.class);
                            // Always passes the literal "4", not this screen's own
                            // authenticating_id extra.
                            intent.putExtra("authenticating_id","4");
                            // finish() is not called, so this screen stays on the back stack.
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 404:
                        ToastUtils.showShort(AlipayEnterActivity.this, "请求失败,网络异常");
                        break;
                    case 888:
                        ToastUtils.showShort(AlipayEnterActivity.this, (String) msg.obj);
                        break;
                }
            }
        };
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this,"25");
        StatService.onPageEnd(this,"25");
    }

    public void goback(View view){
        finish();
    }
    @OnClick({R.id.enter_phone, R.id.enter_refer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enter_phone:
                new call(this).call();
                break;
            case R.id.enter_refer:
                // Submit goes through case 1 of the handler. Each tap that passes validation sends
                // a new request.
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    @OnClick(R.id.zaixian_kefu)
    public void onViewClicked() {
        new call(this).getMobile();
    }
}
