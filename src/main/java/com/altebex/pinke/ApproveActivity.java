package com.altebex.pinke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：认证中心
 */
public class ApproveActivity extends Activity {
    public Handler mHandler;
    @BindView(R.id.approve_sm)
    LinearLayout approveSm;
    @BindView(R.id.approve_yhk)
    LinearLayout approveYhk;
    @BindView(R.id.approve_yys)
    LinearLayout approveYys;
    @BindView(R.id.approve_zfb)
    LinearLayout approveZfb;
    @BindView(R.id.approve_rz)
    TextView approveRz;
    @BindView(R.id.app_sm)
    TextView appSm;
    @BindView(R.id.app_yhk)
    TextView appYhk;
    @BindView(R.id.app_yys)
    TextView appYys;
    @BindView(R.id.app_zfb)
    TextView appZfb;
    @BindView(R.id.app_tb)
    TextView appTb;
    @BindView(R.id.approve_tb)
    LinearLayout approveTb;
    String bankcard;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        ButterKnife.bind(this);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        List<NameValuePair> jsona = new ArrayList<NameValuePair>();
                        new HttpView(ApproveActivity.this, mHandler, "verify/index?", jsona, 2).getHttp();
                        break;
                    case 2:
                        try {
                            JSONObject json = new JSONObject(String.valueOf(msg.obj));
                            showStatus(appSm, json.getString("identity"));
                            bankcard = json.getString("bankcard");
                            showStatus(appYhk, bankcard);
                            mobile = json.getString("mobile");
                            showStatus(appYys, mobile);
                            showStatus(appZfb, json.getString("alipay"));
                            showStatus(appTb, json.getString("taobao"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        List<NameValuePair> jsonm = new ArrayList<NameValuePair>();
                        new HttpView(ApproveActivity.this, mHandler, "verify/mobile_init?", jsonm, 4).getHttp();
                        break;
                    case 4:
                        try {
                            JSONObject json = new JSONObject(String.valueOf(msg.obj));
                            MxParam mxParam = new MxParam();
                            mxParam.setUserId(json.getString("user_id"));
                            mxParam.setApiKey(json.getString("api_key"));
                            mxParam.setFunction("carrier");
                            mxParam.setThemeColor(json.getString("theme_color"));
                            mxParam.setAgreementUrl(json.getString("agreement_url"));
                            startMoxie(mxParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 404:
                        ToastUtils.showShort(ApproveActivity.this, "请求失败,网络异常");
                        break;
                    case 888:
                        ToastUtils.showShort(ApproveActivity.this, (String) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到页面时刷新认证状态
        mHandler.sendEmptyMessage(1);
    }

    private void showStatus(TextView tv, String status) {
        if (status.equals("none")) {
            tv.setText("未认证");
            tv.setTextColor(Color.parseColor("#8B6E11"));
        } else if (status.equals("waiting")) {
            tv.setText("认证中");
            tv.setTextColor(Color.parseColor("#04AE29"));
        } else if (status.equals("yes")) {
            tv.setText("已认证");
            tv.setTextColor(Color.parseColor("#04AE29"));
        } else if (status.equals("no")) {
            tv.setText("认证失败");
            tv.setTextColor(Color.parseColor("#D44238"));
        } else if (status.equals("never")) {
            tv.setText("审核不通过");
            tv.setTextColor(Color.parseColor("#D44238"));
        }
    }

    @OnClick({R.id.approve_sm, R.id.approve_yhk, R.id.approve_yys, R.id.approve_zfb, R.id.approve_tb})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.approve_sm:
                intent = new Intent(this, AutonymActivity.class);
                intent.putExtra("authenticating_id", "实名认证");
                startActivity(intent);
                break;
            case R.id.approve_yhk:
                intent = new Intent(this, "none".equals(bankcard) ? BankCardActivity.class : BankCardOkActivity.class);
                intent.putExtra("authenticating_id", "银行卡认证");
                startActivity(intent);
                break;
            case R.id.approve_yys:
                if ("none".equals(mobile) || "no".equals(mobile)) {
                    mHandler.sendEmptyMessage(3);
                }
                break;
            case R.id.approve_zfb:
                intent = new Intent(this, AlipayCertificationActivity.class);
                intent.putExtra("authenticating_id", "支付宝认证");
                startActivity(intent);
                break;
            case R.id.approve_tb:
                intent = new Intent(this, TaoBaoActivity.class);
                intent.putExtra("authenticating_id", "淘宝认证");
                startActivity(intent);
                break;
        }
    }

    private void startMoxie(MxParam mxParam) {
        MoxieSDK.getInstance().start(this, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                if (moxieCallBackData != null && moxieCallBackData.getCode() == 1) {
                    Intent intent = new Intent(ApproveActivity.this, AuthenticatingActivity.class);
                    intent.putExtra("authenticating_id", "3");
                    startActivity(intent);
                    moxieContext.finish();
                    return true;
                }
                ToastUtils.showShort(ApproveActivity.this, "导入失败");
                return false;
            }
        });
    }

    public void goback(View view) {
        finish();
    }
}
