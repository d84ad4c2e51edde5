/*
 * FrameLayout that can block touches to its children. The flag starts true, and setIntercept
 * switches it at runtime.
 */
package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptView extends FrameLayout {

    private boolean isIntercept = true;

    public InterceptView(Context context) {
        super(context);
    }

    public InterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getIntercept() {
        return isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true means the whole gesture goes to this view's own onTouchEvent instead of
        // the children.
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }
}
