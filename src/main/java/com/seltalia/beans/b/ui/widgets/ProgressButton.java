/*
 * A text button whose background is a two-colour gradient and which can also draw a progress bar.
 * setProgress switches to a flat progress background, and onDraw paints a gradient bar from the
 * left whose width grows with progress between min and max; at max the button background is
 * restored. In cycle mode, onDraw advances progress itself and redraws every 10 ms, wrapping at
 * 100. Colours, sizes and progress bounds come from styled attributes read by raw index.
 */
package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.seltalia.beans.b.R;

public class ProgressButton extends AppCompatTextView {

    // radius for each corner in the progress drawable.
    private final float[] mCornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Background used while idle and after progress reaches max.
     */
    private GradientDrawable mDrawableButton;
    /**
     * Background used while progress is being shown.
     */
    private GradientDrawable mDrawableProgressBackground;
    /**
     * The bar itself, drawn by hand in onDraw and never set as the background.
     */
    private GradientDrawable mDrawableProgress;
    // radius for corner in button. default 15
    private float mCornerRadius = 15;
    // margin for progress drawable.
    private float mProgressMargin = 0;
    // max progress value
    private int mMaxProgress = 100;
    // min progress value
    private int mMinProgress = 0;
    // current progress value, default 0
    private int mProgress;
    // while set, setProgress is ignored.
    private boolean mFinish;
    /**
     * When true, onDraw drives mProgress itself instead of waiting for setProgress.
     */
    private boolean isCycle = false;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Attributes are read by raw index into R.styleable.ProgressButton, so each index must match
     * the declared order of that styleable.
     */
    private void initialize(Context context, AttributeSet attrs) {
        mDrawableProgressBackground = new GradientDrawable();
        mDrawableProgress = new GradientDrawable();
        mDrawableButton = new GradientDrawable();
        int defaultButtonColor = ContextCompat.getColor(context, R.color.color_38A8F5);
        int defaultProgressColor = ContextCompat.getColor(context, R.color.color_10000000);
        int progressBackgroundColor = ContextCompat.getColor(context, R.color.color_468df8);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            mProgressMargin = array.getDimension(10, mProgressMargin);
            mCornerRadius = array.getDimension(3, mCornerRadius);
            // button color
            int buttonColor = array.getColor(0, defaultButtonColor);
            int progressBackColor = array.getColor(7, progressBackgroundColor);
            //保持弧度的颜色透明度
            int defaultCycleColor = array.getColor(8, defaultProgressColor);
            // Both gradient ends fall back to index 0, so setting only that attribute gives a flat
            // colour.
            int buttonColor1 = array.getColor(2, buttonColor);
            int buttonColor2 = array.getColor(1, buttonColor);
            // Both bar colours fall back to index 8, which in turn falls back to color_10000000.
            int cycleColor1 = array.getColor(11, defaultCycleColor);
            int cycleColor2 = array.getColor(9, defaultCycleColor);
            int[] buttonColors = new int[]{buttonColor1, buttonColor2};
            int[] cycleColors = new int[]{cycleColor1, cycleColor2};
            // GradientDrawable.setColors with the default orientation blends the two colours from
            // top to bottom.
            mDrawableProgress.setColors(cycleColors);
            mDrawableButton.setColors(buttonColors);
            mDrawableProgressBackground.setColor(progressBackColor);
            // progress value
            mProgress = array.getInteger(6, mProgress);
            // min progress
            mMinProgress = array.getInteger(5, mMinProgress);
            // max progress
            mMaxProgress = array.getInteger(4, mMaxProgress);
            // corner radius value
            mCornerRadii[0] = mCornerRadius;
            // The radii are (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so
            // the bar's left corners are rounded and its right corners square.
            mCornerRadii[1] = mCornerRadius;
            mCornerRadii[2] = 0;
            mCornerRadii[3] = 0;
            mCornerRadii[4] = 0;
            mCornerRadii[5] = 0;
            mCornerRadii[6] = mCornerRadius;
            mCornerRadii[7] = mCornerRadius;
        } finally {
            array.recycle();
        }
        mDrawableButton.setCornerRadius(mCornerRadius);
        mDrawableProgressBackground.setCornerRadius(mCornerRadius);
        // Shrinking the radius by the margin keeps the bar inside the button's curve; for example,
        // radius 15 and margin 3 give 12.
        mDrawableProgress.setCornerRadius(mCornerRadius - mProgressMargin);
        setBackgroundDrawable(mDrawableButton);
        mFinish = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress wraps at 100 whatever mMaxProgress is. Each frame adds 1 and queues the next
        // frame 10 ms later, so a full sweep takes at least about one second.
        if (isCycle) {
            if (mProgress >= 100) {
                mProgress = 0;
            }
            mProgress++;
            postInvalidateDelayed(10);
        }

        // No bar is drawn when progress is at or below min, or above max.
        if (mProgress > mMinProgress && mProgress <= mMaxProgress) {
            // Worked example: width 300, min 0, max 100 and progress 40 give 120. Subtracting a
            // margin of 3 gives 117, which is below 300 - 15 = 285, so the left-rounded radii
            // apply. At progress 99 the width is 294, so all four corners are rounded.
            float width = getMeasuredWidth() * ((float) (mProgress - mMinProgress) / (mMaxProgress - mMinProgress));
            // 如果进度小于圆角半径，则设置进度为圆角半径，保证之后所有进度圆角效果一致。这里判断左上圆角（右上圆角一样）
            if (width < mCornerRadius) {
                width = mCornerRadius;
            }
            // 进度减它的margin值，显示出margin效果
            width = width - mProgressMargin;
            // 如果width大于圆角半径，但小于总宽度减去圆角半径时，保证四个角右下角为直角，才能显示出margin效果
            if (width < getMeasuredWidth() - mCornerRadius) {
                mDrawableProgress.setCornerRadii(mCornerRadii);
            } else {
                //这里如果大于圆角半径，则改为四个角圆角半径，保证和按钮背景贴合，不会出现直角
                mDrawableProgress.setCornerRadius(mCornerRadius);
            }
            // The bar is inset by the margin on the left, top and bottom; its right edge already
            // had the margin taken off.
            mDrawableProgress.setBounds((int) mProgressMargin, (int) mProgressMargin, (int) width, getMeasuredHeight() - (int) mProgressMargin);
            mDrawableProgress.draw(canvas);
            // At max the button background comes back, but the bar is still drawn on this frame.
            if (mProgress == mMaxProgress) {
                setBackgroundDrawable(mDrawableButton);
            }
        }

        // Called last so the text is drawn on top of the bar.
        super.onDraw(canvas);
    }

    /**
     * Ignored while mFinish is set. The value is not clamped, and a value outside (min, max]
     * simply draws no bar.
     */
    public void setProgress(int progress) {
        if (!mFinish) {
            mProgress = progress;
            setBackgroundDrawable(mDrawableProgressBackground);
            invalidate();
        }
    }

    /**
     * Does not redraw; the new value shows on the next draw.
     */
    public void reset() {
        mFinish = false;
        mProgress = mMinProgress;
    }

    /**
     * Does not redraw, and min and max are not checked against each other.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.mMinProgress = minProgress;
    }

    /**
     * Resetting to 0 and invalidating starts the self-repeating redraw in onDraw.
     */
    public void startCycle() {
        isCycle = true;
        mProgress = 0;
        invalidate();
    }

    /**
     * Stops the redraw loop; with min at 0, the next draw shows no bar.
     */
    public void pauseCycle() {
        isCycle = false;
        mProgress = 0;
        invalidate();
    }
}
