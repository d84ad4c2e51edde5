/*
 * Sizes an ImageView so that its height follows its bitmap's aspect ratio at whatever width the
 * layout gives it. Both onMeasure and setImageDrawable read the bitmap's pixel size into
 * imageWidth and imageHeight, then derive the height as width × imageHeight / imageWidth.
 * setImageDrawable also writes that size into the layout params, and setLayoutParams copies any
 * params onto linkedView when one is set.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片的宽度适应View的宽度，高度随宽度按比例自动适应的ImageView
 */
public class AutoAdjustHeightImageView extends ImageView {
    /**
     * When set, this view receives the same LayoutParams object each time this view's params are
     * set, so both views share one size.
     */
    public View linkedView;
    public int imageWidth;
    public int imageHeight;
    public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获得当前显示的图片大小
     */
    private void getImageSize() {
        try {
            Drawable imageDrawable = this.getDrawable();
            if (imageDrawable == null) return;
            // A drawable that is not a BitmapDrawable makes this cast throw; the catch swallows it
            // and the size fields keep their previous values, as they also do for a null drawable.
            Bitmap d = ((BitmapDrawable) imageDrawable).getBitmap();
            imageWidth = d.getWidth();
            imageHeight = d.getHeight();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getImageSize();
        if (imageWidth == 0 || imageHeight == 0) return;
        // Example: a measured width of 1080 with a 400×300 bitmap gives 1080*300/400 = 810 px of
        // height; integer division rounds down.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * imageHeight / imageWidth);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getImageSize();
        if (imageWidth == 0 || imageHeight == 0) return;
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams == null) return;
        // Uses the width from the last measure pass; before the first layout it is 0, and nothing
        // is changed.
        int w = this.getMeasuredWidth();
        if (w <= 0) return;
        layoutParams.width = w;
        layoutParams.height = w * imageHeight / imageWidth;
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if(linkedView != null){
            linkedView.setLayoutParams(params);
        }
    }
}
