/*
 * AppBarLayout behavior that lets the bar be dragged at any time and cuts off the bar's own fling
 * whenever a new touch or nested scroll begins. Its fling state is shared across callbacks.
 * onNestedPreScroll marks isFlinging on a fling-type scroll. The next onInterceptTouchEvent then
 * sets shouldBlockNestedScroll, which keeps later nested pre-scroll and scroll calls from reaching
 * the superclass. onStopNestedScroll clears both flags. Stopping a fling reads private fields of
 * an ancestor class through reflection, trying two field names for each.
 */
package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.seltalia.beans.app.utils.LogUtil2;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

    private static final String TAG = "CustomAppbarLayoutBehavior";

    /**
     * While true, onNestedPreScroll and onNestedScroll skip the superclass, so the bar neither
     * consumes nor reacts to nested scroll distances.
     */
    private boolean shouldBlockNestedScroll;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A callback that always returns true allows dragging the bar directly in every state.
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                //始终允许拖动AppbarLayout
                return true;
            }
        });
    }

    /**
     * Compared with the type argument of onNestedPreScroll; 1 is the non-touch type that nested
     * scrolling uses for flings.
     */
    private static final int TYPE_FLING = 1;
    /**
     * Set on the first fling-type pre-scroll and cleared only in onStopNestedScroll, so it stays
     * true for the rest of that nested scroll.
     */
    private boolean isFlinging;

    /**
     * 反射获取HeaderBehavior中flingRunnable
     */
    private Field getFlingRunnableField() throws NoSuchFieldException {
        Field field;
        try {
            //先尝试字段名mFlingRunnable，失败则取flingRunnable
            field = getClass().getSuperclass()
                    .getSuperclass()
                    .getDeclaredField("mFlingRunnable");
        } catch (NoSuchFieldException e) {
            // The first lookup climbs two levels from the runtime class, while this fallback
            // climbs three levels from FlingBehavior itself.
            field = FlingBehavior.class.getSuperclass()
                    .getSuperclass()
                    .getSuperclass()
                    .getDeclaredField("flingRunnable");
        }

        return field;
    }

    /**
     * 反射获取HeaderBehavior中Scroller
     */
    private Field getScrollerField() throws NoSuchFieldException {
        Field field;
        try {
            //先尝试字段名mScroller，失败则取scroller
            field = getClass().getSuperclass()
                    .getSuperclass()
                    .getDeclaredField("mScroller");
        } catch (NoSuchFieldException e) {
            field = FlingBehavior.class.getSuperclass()
                    .getSuperclass()
                    .getSuperclass()
                    .getDeclaredField("scroller");
        }

        return field;
    }

    /**
     * 利用反射获取mFlingRunnable，Scroller成员变量停止TargetView的Fling
     */
    private void stopAppbarLayoutFling(AppBarLayout appBarLayout) {
        LogUtil2.logTagged(TAG, "stopAppbarLayoutFling");
        try {
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();

            // Both fields are private to an ancestor class, so access has to be forced before get
            // and set work.
            flingRunnableField.setAccessible(true);
            scrollerField.setAccessible(true);

            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller overScroller = (OverScroller) scrollerField.get(this);

            if (flingRunnable != null) {
                LogUtil2.logTagged(TAG, "存在flingRunnable");
                // Unposting the runnable stops further fling frames from running on the bar, and
                // the field is then reset to null.
                appBarLayout.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            // The scroller is aborted only while it still has an unfinished animation.
            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        LogUtil2.logTagged(TAG, "onInterceptTouchEvent:" + child.getTotalScrollRange());
        // Reset on every intercepted event and set again only if a fling was seen, so blocking
        // follows the most recent fling state.
        shouldBlockNestedScroll = false;
        if (isFlinging) {   //如果目标View还在Fling，则屏蔽掉parent传递的子类事件
            shouldBlockNestedScroll = true;
        }

        // Only a new finger-down stops the fling; move and up events leave it alone.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAppbarLayoutFling(child);   //手动停止掉AppbarLayout的Fling
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        LogUtil2.logTagged(TAG, "onNestedPreScroll:" + child.getTotalScrollRange() + " ,dx:" + dx + " ,dy:" + dy + " ,type:" + type);
        if (type == TYPE_FLING) {   //判断是否在Fling状态
            isFlinging = true;
        }
        if (!shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        LogUtil2.logTagged(TAG, "onNestedScroll: target:" + target.getClass() + " ," + child.getTotalScrollRange() + " ,dxConsumed:" + dxConsumed + " ,dyConsumed:" + dyConsumed + " ,type:" + type);
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        LogUtil2.logTagged(TAG, "onStartNestedScroll");
        //开始嵌套滚动前先停止AppbarLayout正在进行的Fling
        stopAppbarLayoutFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        LogUtil2.logTagged(TAG, "onStopNestedScroll");
        // Both flags are cleared after the superclass finishes, so the next nested scroll starts
        // unblocked.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        isFlinging = false;
        shouldBlockNestedScroll = false;
    }

}
