/*
 * Animates the progress bar's width from zero to a share of the layout width set by the bean's
 * balance. The animation runs over one second, and each value goes to WidthAnimationListener.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

public class ProgressBarRunnable implements Runnable
{
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    public ProgressBarRunnable(Everyday188Activity activity, Everyday188ModelBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run()
    {
        float progressBarWidth = activity.progressLayout.getWidth();
        // The target is balance / 10 of the layout width, truncated to int. For example, a balance
        // of 4 and a width of 500 give 200 pixels. A balance over 10 goes past the layout width,
        // and a width read before layout is 0.
        ValueAnimator progressBarAnimator = ValueAnimator.ofFloat(0, (int) ((bean.balance) / 10.0f * progressBarWidth));
        progressBarAnimator.addUpdateListener(new WidthAnimationListener(this));
        progressBarAnimator.setDuration(1000);
        progressBarAnimator.setRepeatCount(0);
        progressBarAnimator.start();
    }
}
