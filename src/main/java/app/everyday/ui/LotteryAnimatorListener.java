/*
 * Drives the eight-cell lottery animation: each frame highlights the cell for the animated value.
 * Once the wheel has turned far enough and lands on the prize id, it cancels the animator and
 * reports completion through the handler 500 ms later.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;

import app.core.AppConfig;
import app.core.AppHelper;
import app.net.request.ResponseHandler;

import com.obrevel.sdk.everyday_188.SudokuLotteryView;

public class LotteryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SudokuLotteryView lotteryView;
    public final String prizeId;
    public final ValueAnimator animator;
    public final ResponseHandler result;

    public LotteryAnimatorListener(SudokuLotteryView lotteryView, String prizeId, ValueAnimator animator, ResponseHandler result) {
        this.lotteryView = lotteryView;
        this.prizeId = prizeId;
        this.animator = animator;
        this.result = result;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Values wrap onto eight cells; for example, value 27 gives index 3.
        int index = value % 8;
        SudokuLotteryView.dimItems(lotteryView);
        SudokuLotteryView.highlightItem(lotteryView, index);
        // Matching is tried only once the value passes 23, so at least 24 steps (three laps of
        // eight cells) play before the wheel can stop.
        if (value > 23) {
            if (SudokuLotteryView.getPrize(lotteryView, index).id.equals(prizeId)) {//已获取到对应item时
                animator.cancel();
                ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new LotteryStopRunnable(this),500);
            }
        }
    }
}
