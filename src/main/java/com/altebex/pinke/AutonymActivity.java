/*
 * Displays the identity verification record and its review status. onCreate fills the title from
 * the intent and the phone number from LocalStorage, then sends message 1 to mHandler. Message 1
 * starts an HttpView request for verify/identity_info?. Message 2 carries the JSON text that fills
 * the detail fields and the colored status label, while 404 and 888 show toasts. onRestart sends
 * message 1 again, so the data reloads when the user comes back.
 */
package com.altebex.pinke;

import android.app.Activity;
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

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.utils.call;
import com.altebex.pinke.view.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AutonymActivity extends Activity {

    public Handler mHandler;
    @BindView(R.id.autonym_dh)
    LinearLayout autonymDh;
    @BindView(R.id.autonym_tel)
    TextView autonymTel;
    @BindView(R.id.autonym_mz)
    TextView autonymMz;
    @BindView(R.id.autonym_sfz)
    TextView autonymSfz;
    @BindView(R.id.autonym_yxq)
    TextView autonymYxq;
    /**
     * Bound from autonym_zt although named appSm; it holds the status label set in case 2.
     */
    @BindView(R.id.autonym_zt)
    TextView appSm;
    @BindView(R.id.autonym_tj)
    TextView autonymTj;
    @BindView(R.id.autonym_sh)
    TextView autonymSh;
    @BindView(R.id.zaixian_kefu)
    LinearLayout zaixianKefu;
    @BindView(R.id.autonym_fail)
    TextView autonymFail;
    @BindView(R.id.sm_tt)
    TextView smTt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autonym);
        ButterKnife.bind(this);
        smTt.setText(getIntent().getStringExtra("authenticating_id"));
        // Shows whatever is stored under tel_mobile, cast to String.
        autonymTel.setText((String) LocalStorage.get("tel_mobile"));
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        List<NameValuePair> array = new ArrayList<>();
                        // The request carries no parameters. mHandler and the code 2 are handed to
                        // HttpView, matching the case below that parses the reply text.
                        new HttpView(AutonymActivity.this, mHandler, "verify/identity_info?", array, 2).getHttp();
                        break;
                    case 2:
                        try {
                            // getString throws JSONException for any missing key. A partial reply
                            // therefore stops at that key, keeps the fields already set and skips
                            // the status update.
                            JSONObject tJson = new JSONObject(String.valueOf(msg.obj));
                            String id_number = tJson.getString("id_number");
                            autonymSfz.setText(id_number);
                            String id_name = tJson.getString("id_name");
                            autonymMz.setText(id_name);
                            String expiredtime = tJson.getString("expiredtime");
                            autonymYxq.setText(expiredtime);
                            String addtime = tJson.getString("addtime");
                            autonymTj.setText(addtime);
                            String endtime = tJson.getString("endtime");
                            autonymSh.setText(endtime);
                            String realname = tJson.getString("status");
                            // fail_reason is read for every status, not only never, so a reply
                            // without it also skips the status label.
                            String fail_reason = tJson.getString("fail_reason");
                            // none shows 未认证 in #8B6E11, and waiting and yes show 认证中 and 已认证 in
                            // #04AE29. no shows 认证失败 in #D44238, and never shows 审核不通过 in #D44238
                            // plus the fail reason. Any other value leaves the label unchanged.
                            if (realname.equals("none")) {
                                appSm.setText("未认证");
                                appSm.setTextColor(Color.parseColor("#8B6E11"));
                            } else if (realname.equals("waiting")) {
                                appSm.setText("认证中");
                                appSm.setTextColor(Color.parseColor("#04AE29"));
                            } else if (realname.equals("yes")) {
                                appSm.setText("已认证");
                                appSm.setTextColor(Color.parseColor("#04AE29"));
                            } else if (realname.equals("no")) {
                                appSm.setText("认证失败");
                                appSm.setTextColor(Color.parseColor("#D44238"));
                            } else if (realname.equals("never")) {
                                appSm.setText("审核不通过");
                                autonymFail.setVisibility(View.VISIBLE);
                                autonymFail.setText(fail_reason);
                                appSm.setTextColor(Color.parseColor("#D44238"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 404:
                        ToastUtils.showShort(AutonymActivity.this, "请求失败,网络异常");
                        break;
                    case 888:
                        // 888 carries a message string in msg.obj that is shown as is, while 404
                        // uses a fixed network-error text.
                        ToastUtils.showShort(AutonymActivity.this, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        mHandler.sendEmptyMessage(1);
        //开启百度
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "20");
        StatService.onPageEnd(this, "20");
    }

    @Override
    protected void onRestart() {
        // Reloads the record each time the activity comes back from being stopped, for example
        // after returning from another screen.
        mHandler.sendEmptyMessage(1);
        super.onRestart();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs; it only
     * closes the screen.
     */
    public void goback(View view) {
        finish();
    }

    @OnClick({R.id.autonym_dh})
    public void onViewClicked(View view) {
        // Only autonym_dh is wired to this overload. Clicks on zaixian_kefu go to the no-argument
        // onViewClicked.
        switch (view.getId()) {
            case R.id.autonym_dh:
                new call(this).call();
                break;
        }
    }

    @OnClick(R.id.zaixian_kefu)
    public void onViewClicked() {
        new call(this).getMobile();
    }
}
