/*
 * Adds equal spacing around items in a grid-style RecyclerView. The outer edges get the full
 * horizontal gap and the inner edges get half of it, so two neighbouring half-gaps add up to one
 * full gap. Every item gets the vertical gap on top, and only the items in the last row also get
 * it at the bottom.
 */
package com.seltalia.beans.app.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;//Item间距
    private int verticalSpacing;
    private int spanCount;//列数

    /**
     * The spacing values are given in dp and converted to pixels once, here.
     */
    public GridSpacingDecoration(int spanCount, float verticalSpacing, float horizontalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = dpToPx(verticalSpacing);
        this.horizontalSpacing = dpToPx(horizontalSpacing);
    }

    /**
     * 判断当前位置是否在最后一行
     *
     * @param spanCount   列数
     * @param childCount  item总数
     */
    private boolean isLastRow(int pos, int spanCount,
                              int childCount) {
        // For example, 7 items in 3 columns give remainder 1 and rowCount 2, so there are 3 rows.
        // Position 6 is in row 6 / 3 + 1 = 3, so it is in the last row.
        int remainder = childCount % spanCount;
        int rowCount = childCount / spanCount;
        // 总行数向上取整后与当前所在行比较
        return (remainder != 0 ? rowCount + 1 : rowCount) == pos / spanCount + 1;
    }

    private int dpToPx(float dp) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of always rounding
        // down.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from the adapter position and the column count passed to the
        // constructor. The bottom-row check uses the count read from the GridLayoutManager, so the
        // two counts must match.
        int position = parent.getChildAdapterPosition(view);//在第几个
        int spanIndex = position % spanCount;//为第几列
        // The cast means this decoration only works when the RecyclerView uses a
        // GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();//一行有几列
        int childCount = parent.getAdapter().getItemCount();
        if (spanIndex == 0) { //第一列
            outRect.top = verticalSpacing;
            outRect.bottom = isLastRow(position, spanCount, childCount) ? verticalSpacing : 0;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing / 2;
        } else if (spanIndex == spanCount - 1) {//最后一列
            outRect.top = verticalSpacing;
            outRect.bottom = isLastRow(position, spanCount, childCount) ? verticalSpacing : 0;
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing;
        } else {//中间部分
            outRect.top = verticalSpacing;
            outRect.bottom = isLastRow(position, spanCount, childCount) ? verticalSpacing : 0;
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        }

    }
}
