/*
 * Shows the user's Taobao verification status and lets them start that verification through the
 * Moxie SDK. All steps pass through one main-thread Handler, in this order. Message 1 asks for
 * "verify/zhima_info", and case 2 fills the status views from the reply. The taobao_cx button
 * sends message 7, which asks for "verify/zhima_init". Case 8 builds an MxParam from that reply
 * and calls startMoxie. The Moxie callback then either opens AuthenticatingActivity and closes
 * this screen, or shows a toast.
 */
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
import android.widget.Toast;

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

public class TaoBaoActivity extends Activity {
    /**
     * Assigned in onCreate before any message is sent. Each HttpView gets it together with the
     * message code of the case that parses that request's reply.
     */
    public Handler mHandler;
    @BindView(R.id.taobao_sj)
    TextView taobaoSj;
    @BindView(R.id.taobao_yys)
    TextView taobaoYys;
    @BindView(R.id.taobao_tj)
    TextView taobaoTj;
    @BindView(R.id.taobao_sh)
    TextView taobaoSh;
    @BindView(R.id.taobao_fail)
    TextView taobaoFail;
    @BindView(R.id.taobao_dh)
    LinearLayout taobaoDh;
    @BindView(R.id.taobao_tel)
    TextView taobaoTel;
    @BindView(R.id.taobao_kefu)
    LinearLayout taobaoKefu;
    @BindView(R.id.taobao_cx)
    Button taobaoCx;
    /**
     * Hidden for the statuses "waiting", "yes" and "never". The status "no" leaves its visibility
     * as the layout set it.
     */
    @BindView(R.id.operator_c)
    LinearLayout operatorC;
    @BindView(R.id.tb_t)
    TextView tbT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao);
        ButterKnife.bind(this);

        // Shows the "authenticating_id" extra exactly as the caller passed it.
        tbT.setText(getIntent().getStringExtra("authenticating_id"));

        // The cast assumes the value stored under "tel_mobile" is a String.
        taobaoTel.setText((String) LocalStorage.get("tel_mobile"));
        // A no-argument Handler binds to the looper of the thread that creates it. Here that is
        // the main thread, so handleMessage may update views directly.
        mHandler = new Handler() {
            @Override

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Sends no parameters. The trailing 2 selects the case below that parses
                        // the reply.
                        List<NameValuePair> jsona = new ArrayList<NameValuePair>();
                        new HttpView(TaoBaoActivity.this, mHandler, "verify/zhima_info?", jsona, 2).getHttp();

                        break;
                    case 2:

                        try {
                            // String.valueOf turns a null obj into "null", which fails to parse
                            // and goes to the catch.
                            JSONObject json = new JSONObject(String.valueOf(msg.obj));

                            // getString throws JSONException when a key is missing. Views set
                            // before the missing key keep their new text, and the status block is
                            // then skipped.
                            String mobile = json.getString("alipay_account");
                            taobaoSj.setText(mobile);
                            String addtime = json.getString("addtime");
                            taobaoTj.setText(addtime);
                            String endtime = json.getString("endtime");
                            taobaoSh.setText(endtime);
                            String alipay = json.getString("status");
                            String fail_reason = json.getString("fail_reason");
                            // Example: status "no" shows red "认证失败" plus fail_reason and leaves
                            // operatorC alone. A status outside these four changes nothing in
                            // taobaoYys.
                            if (alipay.equals("waiting")){
                                taobaoYys.setText("认证中");
                                taobaoYys.setTextColor(Color.parseColor("#04AE29"));
                                operatorC.setVisibility(View.GONE);
                            }else if (alipay.equals("yes")){
                                taobaoYys.setText("已认证");
                                taobaoYys.setTextColor(Color.parseColor("#04AE29"));
                                operatorC.setVisibility(View.GONE);
                            }else if (alipay.equals("no")){
                                taobaoYys.setText("认证失败");
                                taobaoYys.setTextColor(Color.parseColor("#D44238"));
                                taobaoFail.setText(fail_reason);
                            }else if (alipay.equals("never")){
                                taobaoYys.setText("审核不通过");
                                taobaoYys.setTextColor(Color.parseColor("#D44238"));
                                taobaoFail.setText(fail_reason);
                                operatorC.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 404:
                        // 404 and 888 only show a toast. For 888, msg.obj is shown as the text, so
                        // it must be a String.
                        ToastUtils.showShort(TaoBaoActivity.this, "请求失败,网络异常");
                        break;
                    case 888:
                        ToastUtils.showShort(TaoBaoActivity.this, (String) msg.obj);
                        break;
                    case 7:
                        // Reached only from the taobao_cx button. The reply comes back as case 8.
                        List<NameValuePair> jsonU = new ArrayList<NameValuePair>();
                        new HttpView(TaoBaoActivity.this, mHandler, "verify/zhima_init?", jsonU, 8).getHttp();
                        break;

                    case 8:
                        try {

                            JSONObject json = new JSONObject(String.valueOf(msg.obj));
                            final String user_id = json.getString("user_id");
                            final String api_key = json.getString("api_key");
                            final String theme_color = json.getString("theme_color");
                            final String agreement_url = json.getString("agreement_url");
                            // Read only to make sure the response carries these fields
                            json.getString("id_name");
                            json.getString("id_number");
                            // The function is always "taobao". The other four values come straight
                            // from the init reply.
                            MxParam mxParam = new MxParam();
                            mxParam.setUserId(user_id);
                            mxParam.setApiKey(api_key);
                            mxParam.setFunction("taobao");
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
        // Queued rather than handled at once, so the status request starts after onCreate returns.
        mHandler.sendEmptyMessage(1);
        // Records page "24" for Baidu statistics, with its start and end logged back to back at
        // creation.
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this,"24");
        StatService.onPageEnd(this, "24");
    }

    @OnClick({R.id.taobao_dh, R.id.taobao_kefu, R.id.taobao_cx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.taobao_dh:
                new call(this).call();
                break;
            case R.id.taobao_kefu:
                new call(this).getMobile();
                break;
            case R.id.taobao_cx:

                // Does not call startMoxie itself. It goes through case 7, so fresh init data is
                // fetched first.
                mHandler.sendEmptyMessage(7);
                break;
        }
    }

    private void startMoxie(MxParam mxParam) {
        MoxieSDK.getInstance().start(this,mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                // Null data returns false with no other action.
                if (null == moxieCallBackData) {
                    return false;
                }

                Log.d("BigdataFragment", "MoxieSDK Callback Data : " + moxieCallBackData.toString());
                switch (moxieCallBackData.getCode()) {
                    // Code 1 with task type "taobao" opens AuthenticatingActivity with id "6" and
                    // finishes this activity. Any other task type only toasts. Both paths then
                    // finish the Moxie context and return true.
                    case 1:
                        switch (moxieCallBackData.getTaskType()) {
                            case "taobao":
                                Intent intent=new Intent(TaoBaoActivity.this,AuthenticatingActivity.class);
                                intent.putExtra("authenticating_id","6");
                                startActivity(intent);
                                finish();
                                break;
                            default:
                                Toast.makeText(TaoBaoActivity.this, "导入成功", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        moxieContext.finish();
                        return true;

                    // Code 2 returns false with no visible effect.
                    case 2:
                        if (moxieCallBackData.isLoginDone()) {
                        }
                        return false;


                    // Codes 0, -2, -3 and -4 each show a toast, then leave the switch to return
                    // false. Code -4 adds the SDK's message. Any other code just returns false.
                    case 0:
                        Toast.makeText(TaoBaoActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                        break;

                    case -2:
                        Toast.makeText(TaoBaoActivity.this, "导入失败(平台方服务问题)", Toast.LENGTH_SHORT).show();
                        break;

                    case -3:
                        Toast.makeText(TaoBaoActivity.this, "导入失败(魔蝎数据服务异常)", Toast.LENGTH_SHORT).show();
                        break;

                    case -4:
                        Toast.makeText(TaoBaoActivity.this, "导入失败(" + moxieCallBackData.getMessage() + ")", Toast.LENGTH_SHORT).show();
                        break;

                }
                return false;
            }

            @Override
            public boolean onError(MoxieContext moxieContext, int errorCode, Throwable throwable) {
                // errorCode 1 returns true here. Every other code goes to MoxieCallBack's default
                // onError.
                if (errorCode == 1) {
                    return true;
                }
                return super.onError(moxieContext, errorCode, throwable);
            }

        });
    }
    /**
     * Has the View-parameter signature that a layout onClick attribute requires.
     */
    public void goback(View view) {
        finish();
    }
}
