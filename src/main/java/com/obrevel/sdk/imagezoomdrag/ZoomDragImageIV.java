/*
 * Image view that draws its bitmap itself through imageMatrix, fitted to the view width and
 * centred vertically when it is shorter than the view. baseMatrix keeps that fitted state, so
 * resetZoom can return to it and reset the gesture controller along with it. The controller is
 * assigned from outside and updates the drawing through setImageMatrix, which replaces the matrix
 * and redraws.
 */
package com.obrevel.sdk.imagezoomdrag;

import app.imagezoom2.ImageZoomTouchListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomDragImageIV extends ImageView {
    public Bitmap bitmap;
    /**
     * 拖拽操作
     */
    public ImageZoomTouchListener controller;
    public Matrix imageMatrix = new Matrix();

    public Matrix baseMatrix = new Matrix();

    public float scale;

    public ZoomDragImageIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetZoom() {
        imageMatrix = baseMatrix;

        // controller must already be assigned, because it is used without a null check.
        controller.resetScale();

        invalidate();
    }

    @Override
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    /**
     * Height of the bitmap at the fitted scale; 0 when there is no bitmap or the fit has not
     * happened yet because scale is still 0.
     */
    public float getInitializationBitmapHeight() {
        if (bitmap == null)
            return 0;

        return bitmap.getHeight() * scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A scale of 0 means the bitmap arrived before layout, so it is fitted once the first real
        // width is known.
        if (bitmap != null && scale == 0 && w > 0) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // super.onDraw is not called, so only this matrix-based drawing appears.
            canvas.drawBitmap(bitmap, imageMatrix, null);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;

            // Fits the width: for example a 1080 px wide view showing a 540 px bitmap gives scale
            // 2. If the view is not yet laid out, getWidth() is 0 and the fit is redone in onSizeChanged.
            this.scale = 1f * getWidth() / bitmap.getWidth();
            imageMatrix.reset();
            imageMatrix.setScale(scale, scale);

            float imageHeight = scale * bitmap.getHeight();
            // For example, a 1920 px tall view showing an image 1000 px tall after scaling is
            // shifted down by 460 px.
            if (imageHeight < getHeight()) {
                float translateY = (getHeight() - imageHeight) / 2;
                imageMatrix.postTranslate(0, translateY);
            }

            baseMatrix.set(imageMatrix);
        }

        // Runs even for null, so the base ImageView always receives the value; the fields above
        // keep the previous bitmap in that case.
        super.setImageBitmap(bitmap);

    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        this.imageMatrix = matrix;

        invalidate();
    }
}
