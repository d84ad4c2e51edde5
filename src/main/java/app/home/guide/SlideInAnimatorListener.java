/*
 * Slides slideView in from the right. At animated fraction 0 it sits 70dp right of its place, at
 * 0.5 it sits 35dp right, and at 1 it rests at translation 0.
 */
package app.home.guide;

import android.animation.ValueAnimator;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import app.util.ScreenUtils;

public class SlideInAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SDKHomeActivity activity;
    public final ValueAnimator animator;

    public SlideInAnimatorListener(SDKHomeActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = animator.getAnimatedFraction();
        activity.slideView.setTranslationX((1 - fraction) * ScreenUtils.getInstance().dpToPx(70F));
    }
}
