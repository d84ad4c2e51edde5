package cc.ads;

import androidx.annotation.NonNull;

/**
 * This class manages the start, stop and updating of pageScroll animation values
 *
 */
public class PageIndicatorController2 {

    private AnimationManager animator;

    public PageIndicatorController2(@NonNull com.rd.draw.data.Indicator indicator, @NonNull AnimationValueSource.AnimationListener listener) {
        this.animator = new AnimationManager(indicator, listener);
    }

    /**
     * Cancels any running animation before starting again, so each start begins from a stopped
     * state.
     */
    public void start() {
        if (animator != null) {
            animator.cancel();
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }


    /**
     * Scroll progress between pages.
     * @param progress scroll progress between pages.
     */
    public void onPageScrolled(float progress) {
        // Progress goes straight to the animation manager; its range is whatever the caller
        // passes.
        if (animator != null) {
            AnimationManager manager = this.animator;
            manager.setProgress(progress);
        }
    }
}
