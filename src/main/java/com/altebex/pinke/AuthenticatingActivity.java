/*
 * Shows which verification is under review, or a repayment-success message, depending on the
 * authenticating_id extra, then counts down and broadcasts com.andly.bro. A Timer thread ticks
 * each second and passes the remaining count to mHandler. mHandler updates authenticatingSy on the
 * thread that built it and, at zero, posts the broadcast two seconds later. onDestroy cancels the
 * Timer.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;

import java.util.Timer;
import java.util.TimerTask;

public class AuthenticatingActivity extends BaseaActivity {

    @BindView(R.id.authenticating_tv)
    TextView authenticatingTv;
    @BindView(R.id.authenticating_sy)
    TextView authenticatingSy;
    public Handler mHandler = null;
    //定时器时间
    Timer timer;
    private final int FINISH_DELAY = 2000; // 2秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticating);
        ButterKnife.bind(this);
        // This extra must be present, because web.equals is called on it directly below.
        String web = getIntent().getStringExtra("authenticating_id");
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String countdownText;
                switch (msg.what) {
                    case 3://倒计时
                        int timeBalance = (int) msg.obj;
                        // With counter starting at 3, the handler sees 2, 1, 0. At 0 the broadcast
                        // is posted FINISH_DELAY (2000 ms) later, about four seconds after the
                        // screen opens.
                        if (timeBalance <= 0) {
                            countdownText = "跳转成功";
                            new Handler().postDelayed(new Runnable() {

                                @Override

                                public void run() {

                                    //发送一个空Action消息

                                    Intent intent = new Intent();

                                    intent.setAction("com.andly.bro");//action与接收器相同

                                    sendBroadcast(intent);

                                }

                            }, FINISH_DELAY);
                        } else {
                            // For example, a count of 2 shows 跳转倒计时：2秒.
                            countdownText = "跳转倒计时：" + timeBalance+"秒";
                        }
                        authenticatingSy.setText(countdownText);
                        break;
                    default:
                        break;
                }
            }
        };
        // Codes 1 to 6 pick the status line. Any other value leaves the layout's own text in
        // authenticatingTv.
        if (web.equals("1")) {//实名认证
            authenticatingTv.setText("实名认证正在审核中，请稍等……");
        } else if (web.equals("2")) {//银行卡认证
            authenticatingTv.setText("银行卡认证正在审核中，请稍等……");
        } else if (web.equals("3")) {//运营商认证
            authenticatingTv.setText("运营商认证正在审核中，请稍等……");
        } else if (web.equals("4")) {//支付宝认证
            authenticatingTv.setText("支付宝认证正在审核中，请稍等……");
        } else if(web.equals("5")){
            authenticatingTv.setText("还款成功");
        }else if (web.equals("6")) {//淘宝认证
            authenticatingTv.setText("淘宝认证正在审核中，请稍等……");
        }
        //创建定时器
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Decremented before use, so the first tick, which runs at once, sends 2. After
            // counter reaches 0, further ticks send nothing.
            int counter = 3; //变化量，每次减少1
            @Override
            public void run() {
                counter--;
                if (counter >= 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = counter;
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                }
            }
        };

        // A delay of 0 makes the first tick run immediately, so the first count appears without
        // waiting a second.
        timer.schedule(task, 0, 1000);  //0秒创建一个定时器，每间隔1秒执行一次。

        //开启百度
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "27");
        StatService.onPageEnd(this, "27");
    }

    @Override
    protected void onDestroy() {
        //关闭定时器
        timer.cancel();
        super.onDestroy();
    }
}
