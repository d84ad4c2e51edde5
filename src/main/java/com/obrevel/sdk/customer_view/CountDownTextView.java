/*
 * Runs a countdown timer for a TextView; starting a new countdown replaces the running one, and
 * the counting flag records whether a countdown is active.
 */
package com.obrevel.sdk.customer_view;

import app.dialog.CountdownCallback;
import app.dialog.CountdownTimerAdapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    public CountDownTimer timer;
    public boolean counting;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopCountDown() {
        cancelTimer();
    }

    public void startCountDown(long seconds, final long intervalMillis, final CountdownCallback callback) {
        // A non-positive duration leaves any current timer and the counting flag as they are.
        if (seconds <= 0) return;
        // Cancels the earlier timer first so that the old countdown does not keep ticking
        // alongside the new one.
        cancelTimer();
        // Seconds are converted to milliseconds for the timer, which is given this view and the
        // callback.
        timer = new CountdownTimerAdapter(this, seconds * 1000, intervalMillis, callback);
        timer.start();
        counting = true;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // counting is cleared even when no timer exists, so stopCountDown always leaves the flag
        // false.
        counting = false;
    }
}
