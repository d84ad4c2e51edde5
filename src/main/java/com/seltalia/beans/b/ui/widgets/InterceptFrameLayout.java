/*
 * FrameLayout whose touch interception is a plain switch. While isIntercept is true, which is the
 * default, every event is taken from the children, including the first down.
 */
package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptFrameLayout extends FrameLayout {

    public InterceptFrameLayout(Context context) {
        super(context);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean isIntercept = true;

    /**
     * Setter despite its query-like name; isInterceptTouch reads the value back.
     */
    public void isIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public boolean isInterceptTouch() {
        return isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on the down event means children never receive that gesture, and its
        // events go to this layout's onTouchEvent.
        return isIntercept;
    }
}
