/*
 * Forces a fixed aspect ratio, read from XML attributes, onto an ImageView: the constructor loads
 * the design height and width, and onMeasure scales the measured width by their ratio.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obrevel.sdk.R;

public class AutofitImageView  extends ImageView {
    public int designHeight;
    public int designWidth;

    public void loadAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myns);
        // The defaults 525 and 720 apply when the attributes are absent; getDimension returns
        // pixels, which are truncated to int.
        designHeight = (int)a.getDimension(R.styleable.myns_height, 525);
        designWidth = (int)a.getDimension(R.styleable.myns_designWidth, 720);
        a.recycle();
    }

    public AutofitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Example: with the defaults and a width of 1080, the height is 1080*525/720 = 787 after
        // integer division.
        int height = measuredWidth * designHeight / designWidth;
        setMeasuredDimension(measuredWidth, height);
    }
}
