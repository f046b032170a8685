/*
 * Shows a countdown on the applying screen and then broadcasts the action com.andly.bro, either on
 * its own when the countdown ends or at once when the OK button is pressed. A Timer thread ticks
 * once a second and hands each remaining count to mHandler. mHandler is created in onCreate, so it
 * runs on that thread and may update applyingSm. onDestroy cancels the Timer so no further ticks
 * arrive.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;

import java.util.Timer;
import java.util.TimerTask;

public class ApplyingActivity extends BaseaActivity {

    @BindView(R.id.applying_sm)
    TextView applyingSm;
    @BindView(R.id.applying_ok)
    Button applyingOk;
    public Handler mHandler = null;
    //定时器时间
    Timer timer;
    private final int FINISH_DELAY = 3000; // 3秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applying);
        ButterKnife.bind(this);

        // Created in onCreate on the main thread, so handleMessage runs there and can touch views,
        // which the Timer thread must not do.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String countdownText;
                switch (msg.what) {
                    case 3://倒计时
                        // Counts arrive as 3, 2, 1, 0 from the TimerTask. At 0 the text switches
                        // to the success message and the broadcast is posted FINISH_DELAY (3000
                        // ms) later, about six seconds after the screen opens.
                        int timeBalance = (int) msg.obj;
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
                            countdownText = "跳转倒计时：" + timeBalance;
                        }
                        applyingSm.setText(countdownText);
                        break;
                    default:
                        break;
                }
            }
        };
        //创建定时器
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Starts at 4 because it is decremented before use, so the first tick, which runs at
            // once, sends 3.
            int counter = 4; //变化量，每次减少1

            @Override
            public void run() {
                counter--;
                // Once counter drops below 0 the task keeps firing but sends nothing more.
                if (counter >= 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = counter;
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                }
            }
        };
        timer.schedule(task, 0, 1000);  //0秒创建一个定时器，每间隔1秒执行一次。

        //开启百度
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "12");
        StatService.onPageEnd(this, "12");
    }

    @OnClick(R.id.applying_ok)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setAction("com.andly.bro");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        //停止定时器
        timer.cancel();
        super.onDestroy();
    }
}
