/*
 * Runs the debit card binding form. On start it sends message 1 to its own handler, which requests
 * the holder's ID number and name and fills the read-only fields in case 2. Pressing the submit
 * button posts message 3, which checks the reserved mobile number and card number and then submits
 * them. A reply that parses as JSON (case 4) opens AuthenticatingActivity and closes this screen,
 * while codes 888 and 404 only show error toasts.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.utils.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseaActivity {

    /**
     * Despite the name, the code reads this field as the reserved mobile number, not as an ID.
     */
    @BindView(R.id.bank_card_eid)
    EditText bankCardEid;
    @BindView(R.id.bank_card_yhk)
    EditText bankCardYhk;
    @BindView(R.id.bank_card_liji)
    Button bankCardLiji;
    @BindView(R.id.bank_card_name)
    TextView bankCardName;
    @BindView(R.id.bank_card_sfz)
    TextView bankCardSfz;
    @BindView(R.id.yhk_tt)
    TextView yhkTt;

    /**
     * Passed to every HttpView request, so replies come back into the same switch below, tagged
     * with the code given at request time.
     */
    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);

        yhkTt.setText(getIntent().getStringExtra("authenticating_id"));




        // Created in onCreate on the main thread, so the handler runs on the main looper and its
        // cases may update views directly.
        mHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){

                    case 1 :
                        List<NameValuePair> jsona = new ArrayList<>();
                        // The request carries no parameters, and its final argument 2 matches the
                        // case below that parses the reply.
                        new HttpView(BankCardActivity.this, mHandler, "verify/bankcard_init?", jsona,2).getHttp();
                        break;
                    case 2:
                        JSONObject json;
                        String id_number,id_name;
                        try {
                            // msg.obj is turned into a string first; a non-JSON reply or a missing
                            // key is only logged, so if only id_name is missing, the ID number is
                            // already shown and the name stays unchanged.
                            json = new JSONObject(String.valueOf(msg.obj));
                            id_number=json.getString("id_number");
                            bankCardSfz.setText(id_number);
                            id_name=json.getString("id_name");
                            bankCardName.setText(id_name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    case 3:
                        String mobile ,bank_card_no;

                        mobile=bankCardEid.getText().toString();
                        // Checks run in order (empty mobile, malformed mobile, empty card) and
                        // only the first failure is toasted; for example, a valid mobile with a
                        // blank card number gets the "enter debit card number" message.
                        if (mobile == null || "".equals(mobile)){

                            ToastUtils.showShort(BankCardActivity.this,"请输入预留手机号");


                        }else if(!utils.isMobile(mobile)){


                            ToastUtils.showShort(BankCardActivity.this,"手机号码格式不正确");


                        }else {


                            bank_card_no=bankCardYhk.getText().toString();

                            if (bank_card_no == null || "".equals(bank_card_no)){

                                ToastUtils.showShort(BankCardActivity.this,"请输入借记卡卡号");


                            }else{

                                List<NameValuePair> jsona1 = new ArrayList<>();
                                jsona1.add(new BasicNameValuePair("mobile",mobile));
                                jsona1.add(new BasicNameValuePair("bank_card_no",bank_card_no));
                                // Tagged 4 so that a successful reply is handled by the case that
                                // moves to the next screen.
                                new HttpView(BankCardActivity.this, mHandler, "verify/bankcard_apply?", jsona1,4).getHttp();

                            }

                        }


                        break;

                    case 4:

                        Intent intent;
                        try {
                            // The reply's content is never read; parsing only proves it is JSON,
                            // and on failure the user stays on this form.
                            new JSONObject(String.valueOf(msg.obj));
                            intent = new Intent(BankCardActivity.this, AuthenticatingActivity.class);
                            // The next screen receives "2" as its authenticating_id heading.
                            intent.putExtra("authenticating_id","2");
                            startActivity(intent);

                            // Finishing here removes the form from the back stack, so going back
                            // from the next screen skips it.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // 888 carries a ready-made message string in obj, while 404 uses a fixed
                    // network-failure text.
                    case 888:
                        ToastUtils.showShort(BankCardActivity.this, (String) msg.obj);
                        break;
                    case 404:
                        ToastUtils.showShort(BankCardActivity.this, "请求失败,网络异常");
                        break;

                }
            }
        };

        // Starts the initial load through the handler, after it has been assigned, so HttpView
        // gets a non-null handler.
        mHandler.sendEmptyMessage(1);

        // Reports page id "22" to the statistics service; all four calls run once, at creation.
        StatService.onResume(this);
        StatService.onPause(BankCardActivity.this);
        StatService.onPageStart(BankCardActivity.this, "22");
        StatService.onPageEnd(BankCardActivity.this, "22");
    }



    public void  goback(View view){

        // Closes this screen; the View parameter gives it the signature of a click handler.
        finish();
    }


    @OnClick(R.id.bank_card_liji)
    public void onViewClicked() {

        // Validation and submission happen in case 3, run on the main thread after this click
        // returns.
        mHandler.sendEmptyMessage(3);

    }
}
