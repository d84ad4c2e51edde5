/*
 * Gives RecyclerView items left, right and top spacing in pixels, and clears the left spacing for
 * every item that is not in the first column. Between two columns the gap then comes only from the
 * previous item's right spacing. The static dpToPx lets callers convert dp before passing a value
 * in, because the constructor uses the number as raw pixels.
 */
package com.seltalia.beans.app.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public ItemSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }
    public static int dpToPx(float dp) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;

        // This uses the layout position, not the adapter position, so the column is taken from
        // where the item sits in the current layout.
        int position = parent.getChildLayoutPosition(view);
        if (position % spanCount != 0) {
            // 非首列不设左间距
            outRect.left = 0;
        }
    }
}
