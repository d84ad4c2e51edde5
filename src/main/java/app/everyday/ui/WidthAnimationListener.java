/*
 * Sets the activity's progress bar width to each animated value, truncated to whole pixels. The
 * params are set back on the view so the new width takes effect.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class WidthAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ProgressBarRunnable owner;

    public WidthAnimationListener(ProgressBarRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float width = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = owner.activity.progressBar.getLayoutParams();
        lp.width = ((int) width);
        owner.activity.progressBar.setLayoutParams(lp);
    }
}
