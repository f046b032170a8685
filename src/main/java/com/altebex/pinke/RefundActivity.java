/*
 * Shows the repayment summary for one loan order and starts its payment. The order id comes from
 * the launching Intent. All network replies arrive as messages on mHandler, and each message's
 * what value picks a case. When the screen opens, it requests the summary (case 1 → case 2). The
 * pay button sends a repay request whose reply goes to case 3 or case 5, depending on the chosen
 * method, and those cases store payid. When the user comes back, onRestart polls the payment
 * status through case 6 → case 7 until the status is "haspaid".
 */
package com.altebex.pinke;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

public class RefundActivity extends BaseaActivity {

    @BindView(R.id.refund_zhinajin)
    ImageView refundZhinajin;
    @BindView(R.id.refund_lian)
    CheckBox refundLian;
    @BindView(R.id.refund_zfb)
    CheckBox refundZfb;
    @BindView(R.id.refund_liji)
    Button refundLiji;
    private int pay_type_flag = 0;
    @BindView(R.id.refund_ze)
    TextView refundZe;
    @BindView(R.id.refund_bj)
    TextView refundBj;
    @BindView(R.id.refund_sxf)
    TextView refundSxf;
    @BindView(R.id.refund_znj)
    TextView refundZnj;
    /**
     * Handed to every HttpView call, so replies are dispatched back into the switch below by their
     * what value.
     */
    public Handler mHandler;
    /**
     * Chosen payment method, changed only in onViewClicked: "1" sends pay_type "yemadai" and "2",
     * the default, sends "alipay".
     */
    String zf = "2";
    /**
     * Sent as borrow_id in both the repay_init and the repay requests; getStringExtra gives null
     * if the extra is absent.
     */
    String borrowId;
    /**
     * Set by cases 3 and 5 and cleared by case 7 on "haspaid"; a non-empty value tells onRestart
     * that a payment still awaits confirmation.
     */
    String payid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        //订单id
        borrowId = getIntent().getStringExtra("id_borrow_order");

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so each case below may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject tJson;
                switch (msg.what) {
                    // Asks for the repayment summary; the trailing 2 matches the case that parses
                    // this reply.
                    case 1:
                        List<NameValuePair> array = new ArrayList<>();
                        array.add(new BasicNameValuePair("borrow_id", borrowId));
                        new HttpView(RefundActivity.this, mHandler, "borrow/repay_init?", array, 2).getHttp();
                        break;
                    case 2:
                        try {
                            tJson = new JSONObject(String.valueOf(msg.obj));

                            // getString throws JSONException on a missing key, so fields already
                            // set keep their new text while the rest stay as the layout left them.
                            String borrow_amount = tJson.getString("borrow_amount");
                            refundBj.setText(borrow_amount);
                            String pay_amount = tJson.getString("pay_amount");
                            refundZe.setText(pay_amount);
                            String service_fee = tJson.getString("service_fee");
                            refundSxf.setText(service_fee+"元");
                            String late_fee = tJson.getString("late_fee");
                            String late_days = tJson.getString("late_days");
                            String late_fee_sub = tJson.getString("late_fee_sub");
                            // Only the exact string "0" counts as not overdue, in which case a
                            // plain message is shown in a fixed colour.
                            if (late_days.equals("0")) {
                                refundZnj.setText("无逾期，暂无产生滞纳金");
                                refundZnj.setTextColor(Color.parseColor("#8B6E11"));
                            } else {
                                // For late_fee "30", late_days "2" and late_fee_sub "S", this
                                // renders "30元(已逾期2天）" in red followed by "S" in green.
                                String qq = "<font color='#D44238'>"+ late_fee+"元(已逾期"+late_days+"天）</font>"+"<font color='#04AE29'>"+late_fee_sub+"</font>";
                                refundZnj.setText(Html.fromHtml(qq));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // pay_id is saved before pay_data is opened as a URI, so onRestart can poll
                    // for the result when the user returns.
                    case 5://拉起支付
                        try {
                            tJson = new JSONObject(String.valueOf(msg.obj));
                            String content4Pay = tJson.getString("pay_data");
                            payid = tJson.getString("pay_id");
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(content4Pay));
                            startActivity(in);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Polls the status of the stored payid; the reply goes to case 7.
                    case 6:
                        List<NameValuePair> objArray = new ArrayList<>();
                        objArray.add(new BasicNameValuePair("pay_id", payid));
                        new HttpView(RefundActivity.this, mHandler, "borrow/get_payment_status?", objArray, 7).getHttp();
                        break;
                    case 7:
                        try {
                            tJson = new JSONObject(String.valueOf(msg.obj));

                            String status = tJson.getString("status");
                            // Clearing payid stops further polling on restart; any other status
                            // keeps payid, so the next onRestart asks again.
                            if (status.equals("haspaid")) {
                                payid = null;
                                Intent co = new Intent(RefundActivity.this, AuthenticatingActivity.class);
                                co.putExtra("authenticating_id", "5");
                                startActivity(co);
                            } else {
                                ToastUtils.showShort(RefundActivity.this, "还款失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The cast requires msg.obj to be a String for this code.
                    case 888:
                        ToastUtils.showShort(RefundActivity.this, (String) msg.obj);
                        break;
                    case 404:
                        ToastUtils.showShort(RefundActivity.this, "请求失败,网络异常");
                        break;
                    // Unlike case 5, pay_data is not opened as a URI but handed to
                    // RenewWebActivity as the "borrow_amount_zong" extra.
                    case 3://拉起页面
                        try {
                            tJson = new JSONObject(String.valueOf(msg.obj));
                            String content4Pay = tJson.getString("pay_data");
                            payid = tJson.getString("pay_id");
                            Intent co = new Intent(RefundActivity.this, RenewWebActivity.class);
                            co.putExtra("borrow_amount_zong", content4Pay);
                            startActivity(co);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:

                }
            }
        };

        // sendEmptyMessage queues the message, so the summary request in case 1 runs only after
        // onCreate has returned.
        mHandler.sendEmptyMessage(1);


        // Reports this screen to the Baidu statistics SDK under the page name "15".
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "15");
        StatService.onPageEnd(this, "15");
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity comes back from being stopped, for example after the
        // payment app or RenewWebActivity, and polls only while a payment is pending.
        if (payid != null && !"".equals(payid)) {
            mHandler.sendEmptyMessage(6);
        }
        super.onRestart();
    }

    /*
	*返回
	*/
    public void goback(View view) {
        finish();
    }

    @OnClick({R.id.refund_zhinajin, R.id.refund_zfb, R.id.refund_lian, R.id.refund_liji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens WebViewActivity with web_id "1".
            case R.id.refund_zhinajin://滞纳金详情
                Intent intent = new Intent(RefundActivity.this, WebViewActivity.class);
                intent.putExtra("web_id", "1");
                startActivity(intent);
                break;
            // The two check boxes act as one choice: both are set explicitly, so tapping the box
            // that is already checked, which toggles it off, still leaves it checked.
            case R.id.refund_zfb:
                zf = "2";
                refundLian.setChecked(false);
                refundZfb.setChecked(true);
                break;
            case R.id.refund_lian:
                zf = "1";
                refundLian.setChecked(true);
                refundZfb.setChecked(false);
                break;
            // Both methods call the same endpoint and differ only in pay_type and reply code; for
            // example, zf "1" sends "yemadai" and its reply opens RenewWebActivity through case 3.
            case R.id.refund_liji:
                if (zf.equals("1")) {//连连支付
                    List<NameValuePair> array = new ArrayList<>();
                    array.add(new BasicNameValuePair("borrow_id", borrowId));
                    array.add(new BasicNameValuePair("pay_type", "yemadai"));
                    new HttpView(RefundActivity.this, mHandler, "borrow/repay?", array, 3).getHttp();
                } else if (zf.equals("2")) {//支付宝
                    List<NameValuePair> array = new ArrayList<>();
                    array.add(new BasicNameValuePair("borrow_id", borrowId));
                    array.add(new BasicNameValuePair("pay_type", "alipay"));
                    new HttpView(RefundActivity.this, mHandler, "borrow/repay?", array, 5).getHttp();
                }
                break;
        }
    }
}
