/*
 * Declares what a page indicator view must offer: animation state, its own and host views,
 * position updates from scrolling, transitions between two page views, an interactive flag, an
 * animator listener per selected count, a page-change listener and touch forwarding.
 */
package cc.ads;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface IndicatorView {

    boolean isAnimating();

    @NonNull
    View getView();

    @NonNull
    View getHostView();

    void updateIndicator(int first_pos,int pos_offset,int pos_offset_pixels);

    void onPageTransition(ScrollBehavior behavior, View first_view, View second_view);

    void setInteractive(boolean interactive);

    boolean isInteractive();

    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int selected_count);

    void setPageChangeListener(PageChangeEvent listener);

    void onTouchEvent(MotionEvent event);

}
