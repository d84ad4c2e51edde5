package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that measures at its full height (inside a scroll view). */
public class ExpandableGridView extends GridView {
    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the largest size is shifted right by
        // two. AT_MOST lets every row be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
