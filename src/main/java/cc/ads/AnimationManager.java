package cc.ads;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.animation.type.AnimationType;

/**
 * Runs the move from the dot left to the dot selected (while interactive: from the selected dot
 * to the selecting one) and hands the listener the value of the indicator's animation type for
 * each progress from 0 to 1. Types without a drawer give no value.
 */
public class AnimationManager {

    /** Radius of an unselected dot relative to the selected one under SCALE. */
    static final float SCALE_FACTOR = 0.7f;
    /**
     * Milliseconds for progress 0 to 1.
     */
    private static final long DURATION = 350;

    private final com.rd.draw.data.Indicator indicator;
    private final AnimationValueSource.AnimationListener listener;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public AnimationManager(@NonNull com.rd.draw.data.Indicator indicator, @NonNull AnimationValueSource.AnimationListener listener) {
        this.indicator = indicator;
        this.listener = listener;
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Every animation frame goes through setProgress, which is public so a drag can drive the
        // same values.
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public void setProgress(float progress) {
        listener.onValueUpdated(valueAt(progress));
    }

    @Nullable
    private Indicator valueAt(float progress) {
        boolean interactive = indicator.isInteractiveAnimation();
        // Interactive: from the selected dot to the one being selected; otherwise from the last
        // selected to the selected.
        int from = interactive ? indicator.getSelectedPosition() : indicator.getLastSelectedPosition();
        int to = interactive ? indicator.getSelectingPosition() : indicator.getSelectedPosition();
        int fromCoordinate = IndicatorDrawer.getCoordinate(indicator, from);
        int toCoordinate = IndicatorDrawer.getCoordinate(indicator, to);
        int radius = indicator.getRadius();
        int selectedColor = indicator.getSelectedColor();
        int unselectedColor = indicator.getUnselectedColor();
        switch (indicator.getAnimationType()) {
            case COLOR:
                ColorIndicator color = new ColorIndicator();
                color.setColor((int) argb.evaluate(progress, unselectedColor, selectedColor));
                color.setReverseColor((int) argb.evaluate(progress, selectedColor, unselectedColor));
                return color;
            case SCALE:
                Offset scale = new Offset();
                scale.setColor((int) argb.evaluate(progress, unselectedColor, selectedColor));
                scale.setReverseColor((int) argb.evaluate(progress, selectedColor, unselectedColor));
                // e.g. radius 10: left grows from 7 to 10 and top shrinks from 10 to 7 as progress
                // goes from 0 to 1; the int cast truncates.
                scale.setLeft((int) (radius * (SCALE_FACTOR + (1 - SCALE_FACTOR) * progress)));
                scale.setTop((int) (radius * (1 - (1 - SCALE_FACTOR) * progress)));
                return scale;
            case SLIDE:
                ScaleIndicator slide = new ScaleIndicator();
                // Linear both ways; e.g. from 20 to 60 at progress 0.25: coordinate 30, reverse
                // 50.
                slide.setCoordinate((int) (fromCoordinate + (toCoordinate - fromCoordinate) * progress));
                slide.setCoordinateReverse((int) (toCoordinate + (fromCoordinate - toCoordinate) * progress));
                return slide;
            case WORM:
            case THIN_WORM:
                // The front end reaches the new dot in the first half, the back end follows in
                // the second; the thin worm narrows to half its thickness on the way.
                float front = (toCoordinate - fromCoordinate) * Math.min(1f, progress * 2);
                // e.g. from 20 to 60, radius 6: at 0.25 the front is 20 and the back 0, giving
                // 14..46; at 0.75 they are 40 and 20, giving 34..66.
                float back = (toCoordinate - fromCoordinate) * Math.max(0f, progress * 2 - 1);
                // When moving left, the front end is the rectangle's start.
                boolean forward = toCoordinate >= fromCoordinate;
                WormValue worm = new WormValue();
                worm.setRectStart((int) (fromCoordinate - radius + (forward ? back : front)));
                worm.setRectEnd((int) (fromCoordinate + radius + (forward ? front : back)));
                float thickness = indicator.getAnimationType() == AnimationType.THIN_WORM
                        ? 1 - 0.5f * (float) Math.sin(Math.PI * progress) : 1;
                worm.setHeight((int) (radius * 2 * thickness));
                return worm;
            default:
                // Other animation types pass null to the listener.
                return null;
        }
    }
}
