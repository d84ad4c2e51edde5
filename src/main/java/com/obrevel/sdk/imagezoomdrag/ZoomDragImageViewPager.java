/*
 * ViewPager that lets the current page's zoom controller see each touch first and lets the pager
 * swipe only when a move is not consumed by the image. setAdapter stores the adapter as an
 * ImageDetailActivity.ImagePagerAdapter, and getCurrentViewHolder reads the view at
 * getCurrentItem() from its views list. An adapter of any other type fails the cast, and touches
 * before any adapter is set fail on the null adapter.
 */
package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 根据图片的状态判断是否拦截滑动操作
 */
public class ZoomDragImageViewPager extends ViewPager {

    public ImageDetailActivity.ImagePagerAdapter currentAdapter;

    public ZoomDragImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImageDetailActivity.ViewHolder getCurrentViewHolder() {
        ImageDetailActivity.ImagePagerAdapter adapter = currentAdapter;
        int position = getCurrentItem();
        // Positions past the pre-inflated views yield no holder, and resetCurrentImage and
        // onTouchEvent then skip the image.
        View currentView = position < adapter.views.size() ? adapter.views.get(position) : null;

        ImageDetailActivity.ViewHolder viewHolder = currentView == null ? null : (ImageDetailActivity.ViewHolder) currentView.getTag();
        return viewHolder;
    }

    // 恢复当前图片的初始缩放
    public void resetCurrentImage() {
        ImageDetailActivity.ViewHolder viewHolder = getCurrentViewHolder();
        if (viewHolder != null)
            viewHolder.imageView.resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;

        ImageDetailActivity.ViewHolder viewHolder = getCurrentViewHolder();
        if (viewHolder != null)
            consumed = viewHolder.imageView.controller.onTouch(ev);

        // Events that are not moves, and moves the image did not use, always go to ViewPager as
        // normal.
        if (!consumed || ev.getAction() != MotionEvent.ACTION_MOVE)
            super.onTouchEvent(ev);
        else {
            float x = ev.getX();
            try {
                // 修改ViewPager父类字段值
                Field mLastMotionXField = ViewPager.class.getDeclaredField("mLastMotionX");
                mLastMotionXField.setAccessible(true);
                // Moving both the last and initial X to the current point means the pager sees no
                // horizontal travel, so a drag the image consumed does not build up into a page
                // swipe; reflection errors are ignored.
                mLastMotionXField.set(this, x);

                Field mInitialMotionXField = ViewPager.class.getDeclaredField("mInitialMotionX");
                mInitialMotionXField.setAccessible(true);
                mInitialMotionXField.set(this, x);
            } catch (Exception e) {
            }
        }

        // Always reports the event as handled, so the pager keeps receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        currentAdapter = (ImageDetailActivity.ImagePagerAdapter) adapter;
    }
}
