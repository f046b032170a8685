package com.zenbevio.secure.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 短信验证码的60秒倒计时，按 id 共用（4 支付页，3 短信对话框）
 */
public class SendSmsTimeCount {

    public interface OnTimeTick {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final SparseArray<SendSmsTimeCount> timeCounts = new SparseArray<SendSmsTimeCount>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeTick listener;
    private boolean finished = true;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                finish();
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized SendSmsTimeCount getTimeCount(int id) {
        SendSmsTimeCount timeCount = timeCounts.get(id);
        if (timeCount == null) {
            timeCount = new SendSmsTimeCount();
            timeCounts.put(id, timeCount);
        }
        return timeCount;
    }

    public void setTimeTickListener(OnTimeTick listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        finished = false;
        endTime = SystemClock.elapsedRealtime() + 60000;
        tick.run();
    }

    public boolean isFinish() {
        return finished;
    }

    public void finish() {
        handler.removeCallbacks(tick);
        finished = true;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
