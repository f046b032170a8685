/*
 * Shows the status of the user's bank card. On creation it requests bankcard info through its
 * handler and fills in the bank name, holder and card number, date added and, for failed states,
 * the failure reason. A "no" status reveals a button that reopens BankCardActivity with the same
 * heading. Two other tappable areas hand off to the call helper, and codes 888 and 404 show error
 * toasts.
 */
package com.altebex.pinke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class BankCardOkActivity extends Activity {


    /**
     * Heading received as "authenticating_id", kept so the retry button can pass it on to
     * BankCardActivity.
     */
    String title;

    @BindView(R.id.bank_card_ok_img)
    ImageView bankCardImg;
    @BindView(R.id.bank_card_ok_enter)
    TextView bankCardEnter;
    @BindView(R.id.bank_card_ok_name)
    TextView bankCardName;
    @BindView(R.id.bank_card_ok_time)
    TextView bankCardTime;
    @BindView(R.id.bank_card_ok_dh)
    LinearLayout bankCardOkDh;
    /**
     * Made visible in code only when the status is "no".
     */
    @BindView(R.id.bank_card_ok_liji)
    Button bankCardLiji;
    @BindView(R.id.zaixian_kefu)
    LinearLayout zaixianKefu;
    @BindView(R.id.bank_card_fail)
    TextView bankCardFail;
    @BindView(R.id.textView3)
    TextView yhkT;
    @BindView(R.id.bank_card_ok_tel)
    TextView bankCardOkTel;

    public Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_ok);
        ButterKnife.bind(this);

        // The cast requires LocalStorage to hold a String under "tel_mobile"; any other stored
        // type throws ClassCastException.
        bankCardOkTel.setText((String) LocalStorage.get("tel_mobile"));


        title = getIntent().getStringExtra("authenticating_id");

        yhkT.setText(title);


        // Built on the main thread in onCreate, so its cases may update views directly.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case 1:
                        List<NameValuePair> jsona = new ArrayList<>();
                        // Tagged 2 so the reply reaches the parsing case below.
                        new HttpView(BankCardOkActivity.this, mHandler, "verify/bankcard_info?", jsona, 2).getHttp();
                        break;
                    case 2:
                        JSONObject json;
                        String bankname, realname, bankcard, addtime;
                        try {
                            // Keys are read one by one with getString, which throws on a missing
                            // key; views set before that key keep their new text and the status
                            // branch is skipped.
                            json = new JSONObject(String.valueOf(msg.obj));
                            bankname = json.getString("bankname");
                            bankCardName.setText(bankname);
                            realname = json.getString("realname");
                            bankcard = json.getString("bankcard");
                            // For example, realname "A" and bankcard "1234" are shown as "A|1234".
                            bankCardEnter.setText(realname + "|" + bankcard);
                            addtime = json.getString("addtime");
                            bankCardTime.setText(addtime + "添加");

                            String fail_reason = json.getString("fail_reason");

                            String status = json.getString("status");

                            // "waiting" and "yes" leave the failure text and retry button
                            // untouched, "no" shows the reason and the retry button, "never" shows
                            // the reason only, and any other status changes nothing.
                            if (status.equals("waiting") || status.equals("yes")) {


                            } else if (status.equals("no")) {
                                bankCardFail.setText(fail_reason);
                                bankCardLiji.setVisibility(View.VISIBLE);

                            } else if (status.equals("never")) {
                                bankCardFail.setText(fail_reason);
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        break;


                    case 888:
                        ToastUtils.showShort(BankCardOkActivity.this, (String) msg.obj);
                        break;
                    case 404:
                        ToastUtils.showShort(BankCardOkActivity.this, "请求失败,网络异常");
                        break;

                }
            }
        };

        // Starts the load once the handler has been assigned, since HttpView is handed mHandler.
        mHandler.sendEmptyMessage(1);

        // Reports page id "23" to the statistics service once, at creation.
        StatService.onResume(this);
        StatService.onPause(BankCardOkActivity.this);
        StatService.onPageStart(BankCardOkActivity.this, "23");
        StatService.onPageEnd(BankCardOkActivity.this, "23");
    }

    public void goback(View view) {

        finish();
    }

    /**
     * One method serves two views, told apart by the clicked view's id.
     */
    @OnClick({R.id.bank_card_ok_dh, R.id.bank_card_ok_liji})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bank_card_ok_dh:

                new call(BankCardOkActivity.this).call();

                break;
            case R.id.bank_card_ok_liji:

                intent = new Intent(BankCardOkActivity.this, BankCardActivity.class);
                // Forwards the same heading so the form shows matching title text.
                intent.putExtra("authenticating_id", title);
                startActivity(intent);

                break;
        }
    }



    /**
     * Zero-argument overload, bound separately to the zaixian_kefu view.
     */
    @OnClick(R.id.zaixian_kefu)
    public void onViewClicked() {

        new call(BankCardOkActivity.this).getMobile();

    }
}
