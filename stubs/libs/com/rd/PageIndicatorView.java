/* Small working replacement for PageIndicatorView (com.rd), which no registry serves. */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import cc.ads.PageIndicatorController;
import cc.ads.PageIndicatorController2;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Indicator;

/**
 * Row of page dots. Attributes, measuring and drawing are done by the app's
 * cc.ads.PageIndicatorController, which holds the shared Indicator; cc.ads.PageIndicatorController2
 * animates a change of selection in the set AnimationType.
 */
public class PageIndicatorView extends View {

    private final PageIndicatorController controller = new PageIndicatorController();
    private final PageIndicatorController2 animation = new PageIndicatorController2(
            controller.getIndicatorData(), value -> {
                controller.setAnimation(value);
                invalidate();
            });

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller.initAttributes(context, attrs);
    }

    private Indicator indicator() {
        return controller.getIndicatorData();
    }

    public int getCount() {
        return indicator().getCount();
    }

    public void setCount(int count) {
        if (count < 0 || indicator().getCount() == count) {
            return;
        }
        indicator().setCount(count);
        if (indicator().getSelectedPosition() >= count) {
            setSelection(Math.max(0, count - 1));
        }
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animation.stop();
        indicator().setAnimationType(type == null ? AnimationType.NONE : type);
        controller.setAnimation(null);
        invalidate();
    }

    public int getSelection() {
        return indicator().getSelectedPosition();
    }

    /**
     * Moves the selected dot to position (clamped to the dots shown).
     */
    public void setSelection(int position) {
        int last = Math.max(0, indicator().getCount() - 1);
        position = Math.max(0, Math.min(position, last));
        Indicator indicator = indicator();
        indicator.setLastSelectedPosition(indicator.getSelectedPosition());
        indicator.setSelectingPosition(position);
        indicator.setSelectedPosition(position);
        animation.start();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Pair<Integer, Integer> size = controller.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size.first, size.second);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        controller.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        controller.onTouchEvent(event);
        return true;
    }
}
