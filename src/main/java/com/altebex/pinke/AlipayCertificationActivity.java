package com.altebex.pinke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.utils.call;
import com.altebex.pinke.view.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's Alipay verification record for the current user and can start the MoxieSDK
 * Alipay import flow.
 */
public class AlipayCertificationActivity extends Activity {
    @BindView(R.id.alipay_dh)
    LinearLayout alipayDh;
    @BindView(R.id.alipay_cx)
    Button alipayCx;
    @BindView(R.id.alipay_tel)
    TextView alipayTel;
    @BindView(R.id.alipay_zh)
    TextView alipayZh;
    @BindView(R.id.alipay_zt)
    TextView appZfb;
    @BindView(R.id.alipay_tj)
    TextView alipayTj;
    @BindView(R.id.alipay_sh)
    TextView alipaySh;
    @BindView(R.id.alipay_c)
    LinearLayout alipayC;
    @BindView(R.id.zaixian_kefu)
    LinearLayout zaixianKefu;
    @BindView(R.id.alipay_fail)
    TextView alipayFail;
    @BindView(R.id.zfb_tou)
    TextView zfbTou;

    public Handler mHandler;
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_certification);
        ButterKnife.bind(this);
        // May be null when the extra is absent; it is shown as the header and passed unchanged to
        // AlipayEnterActivity.
        title=getIntent().getStringExtra("authenticating_id");
        zfbTou.setText(title);
        // The stored value is cast to String, so any other stored type throws ClassCastException
        // here.
        alipayTel.setText((String) LocalStorage.get("tel_mobile"));
        // Created in onCreate, so it runs on the main looper. Codes 1 and 9 start requests; 2 and
        // 10 parse their replies; 404 and 888 only show toasts.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        List<NameValuePair> jsona=new ArrayList<>();
                        // The last argument matches the case 2 branch below, which parses this
                        // request's reply.
                        new HttpView(AlipayCertificationActivity.this,mHandler,"verify/alipay_info?",jsona,2).getHttp();

                        break;
                    case 2:
                        try {
                            // Views are filled as keys are read, so a missing key throws midway
                            // and leaves the earlier views updated and the rest unchanged.
                            JSONObject json=new JSONObject(String.valueOf(msg.obj));
                            String alipay_username=json.getString("alipay_username");
                            alipayZh.setText(alipay_username);
                            String addtime=json.getString("addtime");
                            alipayTj.setText(addtime);
                            String endtime=json.getString("endtime");
                            alipaySh.setText(endtime);
                            String alipay=json.getString("status");
                            String fail_reason=json.getString("fail_reason");
                            // "waiting" and "yes" hide alipayC; "no" keeps it and shows
                            // fail_reason; "never" hides it and shows fail_reason. Any other
                            // status leaves the label as it was.
                            if(alipay.equals("waiting")){
                                appZfb.setText("认证中");
                                appZfb.setTextColor(Color.parseColor("#04AE29"));
                                alipayC.setVisibility(View.GONE);
                            }else if(alipay.equals("yes")){
                                appZfb.setText("已认证");
                                appZfb.setTextColor(Color.parseColor("#04AE29"));
                                alipayC.setVisibility(View.GONE);
                            }else if(alipay.equals("no")){
                                appZfb.setText("认证失败");
                                alipayFail.setText(fail_reason);
                                appZfb.setTextColor(Color.parseColor("#D44238"));
                            }else if(alipay.equals("never")){
                                alipayC.setVisibility(View.GONE);
                                appZfb.setText("审核不通过");
                                alipayFail.setText(fail_reason);
                                appZfb.setTextColor(Color.parseColor("#D44238"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 404:
                        ToastUtils.showShort(AlipayCertificationActivity.this, "请求失败,网络异常");
                        break;
                    case 888:
                        ToastUtils.showShort(AlipayCertificationActivity.this, (String) msg.obj);
                        break;
                    case 9://初始化阿里认证信息
                        List<NameValuePair> jsonp=new ArrayList<>();
                        // The last argument matches the case 10 branch, which uses this reply to
                        // start MoxieSDK.
                        new HttpView(AlipayCertificationActivity.this,mHandler,"verify/alipay_init?",jsonp,10).getHttp();
                        break;
                    case 10:
                        try {
                            // All four keys are required; if any is missing the import never
                            // starts and only a stack trace is printed.
                            JSONObject json=new JSONObject(String.valueOf(msg.obj));
                            String user_id=json.getString("user_id");
                            String api_key=json.getString("api_key");
                            String theme_color=json.getString("theme_color");
                            String agreement_url=json.getString("agreement_url");
                            MxParam mxParam = new MxParam();
                            mxParam.setUserId(user_id);
                            mxParam.setApiKey(api_key);
                            // The callback's success branch checks for this same "alipay" task
                            // type.
                            mxParam.setFunction("alipay");
                            mxParam.setThemeColor(theme_color);
                            mxParam.setAgreementUrl(agreement_url);
                            startMoxie(mxParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // mHandler must be assigned first because the request is given mHandler. The message is
        // handled only after onCreate returns.
        mHandler.sendEmptyMessage(1);
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this,"26");
        StatService.onPageEnd(this,"26");
    }

    public void goback(View view){
        finish();
    }

    @OnClick({R.id.alipay_dh, R.id.alipay_cx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alipay_dh:
                new call(this).call();
                break;
            case R.id.alipay_cx:
                Intent intent=new Intent(this,AlipayEnterActivity.class);
                intent.putExtra("authenticating_id",title);
                startActivity(intent);
                break;
        }
    }
    @OnClick(R.id.zaixian_kefu)
    public void onViewClicked() {
        new call(this).getMobile();
    }

    private void startMoxie(MxParam mxParam) {

        // Returns true only for code 1, after closing the Moxie context; a null callBackData and
        // every other code return false.
        MoxieSDK.getInstance().start(this, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData callBackData) {
                boolean result = false;
                if (null == callBackData) {
                    return result;
                }
                Log.d("BigdataFragment", "MoxieSDK Callback Data : " + callBackData.toString());
                switch (callBackData.getCode()) {
                    case 1:
                        // An Alipay success opens AuthenticatingActivity with no extras and
                        // finishes this screen, so Back does not return here. Other task types
                        // only show a toast.
                        switch (callBackData.getTaskType()) {
                            case "alipay":
                                ToastUtils.showShort(AlipayCertificationActivity.this,"支付宝导入成功");
                                Intent intent=new Intent(AlipayCertificationActivity.this,AuthenticatingActivity.class);
                                startActivity(intent);
                                AlipayCertificationActivity.this.finish();
                                break;
                            default:
                                ToastUtils.showShort(AlipayCertificationActivity.this,"导入成功");
                                break;
                        }


                        // This runs for every task type that reaches code 1.
                        moxieContext.finish();
                        result = true;
                        break;
                    case -4:
                        ToastUtils.showShort(AlipayCertificationActivity.this,"导入失败(" + callBackData.getMessage() + ")");
                        break;
                    case -3:
                        ToastUtils.showShort(AlipayCertificationActivity.this,"导入失败(魔蝎数据服务异常)");
                        break;
                    case -2:
                        ToastUtils.showShort(AlipayCertificationActivity.this,"导入失败(平台方服务问题)");
                        break;
                    case 0:
                        ToastUtils.showShort(AlipayCertificationActivity.this,"导入失败");
                        break;
                    case 2:
                        if (callBackData.isLoginDone()) {
                            // 登陆成功
                        }
                        break;
                    default:
                        result = false;
                        break;

                }
                return result;
            }

            @Override
            public boolean onError(MoxieContext context, int errorCode, Throwable tr) {
                // errorCode 1 is reported as handled; every other code falls through to the
                // default handling.
                switch (errorCode) {
                    case 1:
                        return true;
                    default:
                        break;
                }
                return super.onError(context, errorCode, tr);
            }
        });

    }
}
