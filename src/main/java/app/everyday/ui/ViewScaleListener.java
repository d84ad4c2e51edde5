/*
 * Scales the given view evenly on both axes to each animated float value; for example, 1.1
 * enlarges it by a tenth. The activity argument is not kept.
 */
package app.everyday.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ViewScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewScaleListener(Everyday188Activity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
