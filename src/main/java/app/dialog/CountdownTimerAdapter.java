/*
 * Adapts Android's CountDownTimer to a CountdownCallback bound to a CountDownTextView. It turns
 * the remaining milliseconds into whole seconds for each tick, and clears the view's counting flag
 * before it reports the finish.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.obrevel.sdk.customer_view.CountDownTextView;

public class CountdownTimerAdapter extends CountDownTimer {

    public final CountDownTextView view;
    public final CountdownCallback callback;

    public CountdownTimerAdapter(CountDownTextView view, long millisInFuture, long countDownInterval, CountdownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.callback = callback;
    }

    public void onFinish() {
        view.counting = false;
        callback.onFinish();
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 3999 ms left reports 3 and 999 ms reports 0.
        callback.onTick((int) (millisUntilFinished / 1000L));
    }
}
