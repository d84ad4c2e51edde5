/*
 * Posted 500 ms after the lottery animator is cancelled; it signals the end to the response
 * handler by calling onResponse with null.
 */
package app.everyday.ui;

public class LotteryStopRunnable implements Runnable {
    public final LotteryAnimatorListener animatorOwner;

    public LotteryStopRunnable(LotteryAnimatorListener animatorOwner) {
        this.animatorOwner = animatorOwner;
    }

    @Override
    public void run() {
        animatorOwner.result.onResponse(null);
    }
}
