package app.download;

import android.os.CountDownTimer;

import app.dialog.CountdownCallback;

import com.obrevel.sdk.download.TaskManageTaskItem;

/**
 * Forwards ticks to the item's callback, reading it each time so it can be set or cleared while
 * counting.
 */
public class TaskCountdownTimer extends CountDownTimer {
    public final TaskManageTaskItem item;

    public TaskCountdownTimer(TaskManageTaskItem item, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.item = item;
    }

    @Override
    public void onFinish() {
        CountdownCallback callBack = item.callBack;
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountdownCallback callBack = item.callBack;
        if (callBack != null) {
            // Rounds down to whole seconds, so 4999 ms reports 4 and the last tick may report 0.
            int seconds = (int) (millisUntilFinished / 1000L);
            callBack.onTick(seconds);
        }
    }
}
