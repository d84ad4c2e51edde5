package com.seltalia.beans.b.ui.widgets.countdowntimer;

/**
 * Both calls arrive on the main thread.
 */
public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
