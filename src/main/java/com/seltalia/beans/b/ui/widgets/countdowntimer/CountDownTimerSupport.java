package com.seltalia.beans.b.ui.widgets.countdowntimer;

import android.os.Handler;
import android.os.Looper;

/**
 * Countdown on the main looper: ticks with the time left (millisInFuture, then one interval less
 * each time) and finishes when no time is left. stop() ends it without onFinish.
 */
public class CountDownTimerSupport {
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisUntilFinished;
    private OnCountDownTimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: with 3000 and 1000 it ticks 3000 at once, then 2000 and 1000 a second
            // apart, and finishes one interval after the last tick.
            if (millisUntilFinished <= 0) {
                if (listener != null) listener.onFinish();
                return;
            }
            if (listener != null) listener.onTick(millisUntilFinished);
            millisUntilFinished -= countDownInterval;
            handler.postDelayed(this, countDownInterval);
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        millisUntilFinished = millisInFuture;
        // start always restarts from the full time. The first tick runs on a later main-loop pass,
        // not within start.
        handler.post(tick);
    }

    public void stop() {
        // The remaining time is left as it is; only start resets it.
        handler.removeCallbacks(tick);
    }
}
