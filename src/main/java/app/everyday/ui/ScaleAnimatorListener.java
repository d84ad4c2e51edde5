/*
 * Applies each animated float to both scale axes of the InitialDialog's action button, so the
 * button grows and shrinks evenly while the pulse runs.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final InitialDialog dialog;

    public ScaleAnimatorListener(InitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        dialog.actionButton.setScaleX(value);
        dialog.actionButton.setScaleY(value);
    }
}
