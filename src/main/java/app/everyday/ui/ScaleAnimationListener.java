/*
 * Applies each animated value as both the X and Y scale of the activity's tvGoZhuanIcon, so the
 * icon resizes evenly. The animator must produce Float values for the cast to hold.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final Everyday188Activity activity;

    public ScaleAnimationListener(Everyday188Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float scale = (float) animation.getAnimatedValue();
        activity.tvGoZhuanIcon.setScaleX(scale);
        activity.tvGoZhuanIcon.setScaleY(scale);
    }
}
