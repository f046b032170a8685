/*
 * Shows the terms of renewing a loan and then runs its payment. onCreate reads the order id and
 * day count from the intent and queues message 1 on mHandler, which requests the renewal summary
 * and fills the text views from the reply. The pay button sends a renewal request, and depending
 * on the chosen method the reply opens either a web activity or a browser URL; either way the
 * returned pay id is saved. When the screen becomes visible again with a pay id set, onStart
 * queues message 6 to check the payment status, and once it is paid the confirmation screen opens
 * with the fees.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RenewActivity extends BaseaActivity {
    @BindView(R.id.renew_zhinajin)
    ImageView renewZhinajin;
    @BindView(R.id.renew_lian)
    CheckBox renewLian;
    @BindView(R.id.renew_zfb)
    CheckBox renewZfb;
    @BindView(R.id.renew_liji)
    Button renewLiji;
    @BindView(R.id.renew_yf)
    TextView renewYf;
    @BindView(R.id.renew_bj)
    TextView renewBj;
    @BindView(R.id.renew_ts)
    TextView renewTs;
    @BindView(R.id.renew_sq)
    TextView renewSq;
    @BindView(R.id.renew_hk)
    TextView renewHk;
    @BindView(R.id.renew_sxf)
    TextView renewSxf;
    @BindView(R.id.renew_znj)
    TextView renewZnj;
    /**
     * Selected payment method: renewLian sets "1" and renewZfb sets "2". Because the default is
     * "2", pressing pay without touching either box takes the alipay branch.
     */
    String zf="2";
    String borrowId;
    String day;
    /**
     * fee and late_fee come from the summary reply and are later passed to RenewOkActivity; they
     * stay null until that reply has been parsed up to their keys.
     */
    String fee;
    String late_fee;
    public Handler mHandler;
    /**
     * Set from a renewal reply and cleared once the status check returns paid; while it is
     * non-empty, each onStart triggers another status check.
     */
    String payid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);
        ButterKnife.bind(this);
        Intent i = getIntent();
        borrowId = i.getStringExtra("id_borrow_order");
        day = i.getStringExtra("id_borrow_day");
        // Every step of the flow arrives here by its what code, and this Handler is created on the
        // main thread in onCreate, so all view updates run on that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // 404 only shows a network-failure toast; no retry is made.
                    case 404:
                        ToastUtils.showShort(RenewActivity.this,"请求失败,网络异常");
                        break;
                    case 1:
                        List<NameValuePair> array=new ArrayList<>();
                        array.add(new BasicNameValuePair("borrow_id",borrowId));
                        array.add(new BasicNameValuePair("days",day));
                        // The final argument is the what code for this request, and 2 matches the
                        // case below that parses the summary.
                        new HttpView(RenewActivity.this,mHandler,"borrow/renewal_init?",array,2).getHttp();
                        break;
                    case 2:
                        try {
                            // A missing key makes getString throw, so views set before that key
                            // keep their new text and the rest stay unchanged.
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            String borrow_amount=tJson.getString("borrow_amount");
                            renewBj.setText(borrow_amount+"元");
                            String borrow_days=tJson.getString("borrow_days");
                            renewTs.setText(borrow_days+"天");
                            fee=tJson.getString("fee");
                            renewSxf.setText(fee+"元");
                            String borrow_time=tJson.getString("borrow_time");
                            renewSq.setText(borrow_time);
                            String end_time=tJson.getString("end_time");
                            renewHk.setText(end_time);
                            String pay_amount=tJson.getString("pay_amount");
                            renewYf.setText(pay_amount);
                            late_fee=tJson.getString("late_fee");
                            String late_days=tJson.getString("late_days");
                            // This is a string comparison, so only exactly "0" counts as not
                            // overdue. Otherwise, with late_fee "12.5" and late_days "3", the text
                            // reads 12.5元(已逾期3天） in the second colour.
                            if(late_days.equals("0")){
                                renewZnj.setText("无逾期，暂无产生滞纳金");
                                renewZnj.setTextColor(Color.parseColor("#8B6E11"));
                            }
                            else{
                            renewZnj.setText(late_fee+"元(已逾期"+late_days+"天）");
                            renewZnj.setTextColor(Color.parseColor("#D44238"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            // Both renewal-reply cases store pay_id so that onStart polls its
                            // status when the user comes back; this one hands pay_data to
                            // RenewWebActivity.
                            String content_4_pay=tJson.getString("pay_data");
                            payid=tJson.getString("pay_id");
                            Intent intent = new Intent(RenewActivity.this,RenewWebActivity.class);
                            intent.putExtra("borrow_amount_zong",content_4_pay);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 888:
                        // 888 carries message text in obj, which is cast and shown as is.
                        ToastUtils.showShort(RenewActivity.this,(String) msg.obj);
                        break;
                    case 5:
                        try {
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            String content_4_pay=tJson.getString("pay_data");
                            payid=tJson.getString("pay_id");
                            // Here pay_data is treated as a URL and opened by whatever app handles
                            // ACTION_VIEW for it.
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(content_4_pay));
                            startActivity(in);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        List<NameValuePair> array1=new ArrayList<>();
                        array1.add(new BasicNameValuePair("pay_id",payid));
                        new HttpView(RenewActivity.this,mHandler,"borrow/get_payment_status?",array1,7).getHttp();
                        break;
                    case 7:
                        try {
                            JSONObject tJson=new JSONObject(String.valueOf(msg.obj));
                            String status=tJson.getString("status");
                            if(status.equals("haspaid")){
                                // payid is cleared before leaving, so a later onStart does not
                                // poll again.
                                payid=null;
                                Intent intent=new Intent(RenewActivity.this,RenewOkActivity.class);
                                intent.putExtra("renew_fee",fee);
                                intent.putExtra("renew_late_fee",late_fee);
                                startActivity(intent);

                            }else{
                                ToastUtils.showShort(RenewActivity.this,"还款失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // Starts the flow by queueing case 1, which sends the summary request.
        mHandler.sendEmptyMessage(1);
        // The statistics calls run back to back inside onCreate, so each page start is followed at
        // once by its end.
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this,"16");
        StatService.onPageEnd(this,"16");

    }

    @Override
    protected void onStart() {
        // On first start payid is null, so the status check only happens on returns after a
        // renewal reply has set it.
        if (payid!=null&&!"".equals(payid)){
            mHandler.sendEmptyMessage(6);
        }
        super.onStart();
    }

    /**
     * It is public and takes a single View, the form a layout onClick attribute needs; it only
     * closes the screen.
     */
    public void goback(View view){
        finish();
    }

    @OnClick({R.id.renew_zhinajin, R.id.renew_zfb, R.id.renew_liji, R.id.renew_lian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.renew_zhinajin:
                Intent intent=new Intent(RenewActivity.this,WebViewActivity.class);
                intent.putExtra("web_id","1");
                startActivity(intent);
                break;
            case R.id.renew_zfb:
                // The two checkboxes are kept mutually exclusive by hand, and zf records the
                // choice that the pay button reads.
                zf="2";
                renewLian.setChecked(false);
                renewZfb.setChecked(true);
                break;
            case R.id.renew_lian:
                zf="1";
                renewLian.setChecked(true);
                renewZfb.setChecked(false);
                break;
            case R.id.renew_liji:
                // Both branches post the same order id and days; only pay_type and the reply code
                // differ, with 3 for the web page and 5 for the browser URL. A zf other than "1"
                // or "2" sends nothing.
                if(zf.equals("1")){
                    List<NameValuePair> array=new ArrayList<>();
                    array.add(new BasicNameValuePair("borrow_id",borrowId));
                    array.add(new BasicNameValuePair("days",day));
                    array.add(new BasicNameValuePair("pay_type","yemadai"));
                    new HttpView(RenewActivity.this,mHandler, "borrow/renewal?",array,3).getHttp();
                }else if(zf.equals("2")){
                    List<NameValuePair> array=new ArrayList<>();
                    array.add(new BasicNameValuePair("borrow_id",borrowId));
                    array.add(new BasicNameValuePair("days",day));
                    array.add(new BasicNameValuePair("pay_type","alipay"));
                    new HttpView(RenewActivity.this,mHandler, "borrow/renewal?",array,5).getHttp();
                }
                break;
        }
    }
}
