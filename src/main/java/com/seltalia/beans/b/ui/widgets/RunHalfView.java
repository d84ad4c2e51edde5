/*
 * A view that spins a multi-colour sweep gradient around its centre, clipped to a rounded
 * rectangle, which gives a rotating-light effect. A 0–360 value animator, started at construction
 * and again on re-attach, stores the angle and invalidates on each update. onDraw builds the clip
 * path, the gradient and the centre once and then rotates the canvas by the current angle before
 * filling a large circle. Detaching cancels the animator.
 */
package com.seltalia.beans.b.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class RunHalfView extends View {

    /**
     * Set on every layout and used for the gradient centre and the circle radius.
     */
    private int maxHeight = 0;

    private int maxWidth = 0;

    float width;
    float height;

    /**
     * Corner size in pixels of the clip path, also used as the offset of each curve's end points.
     */
    private int num = 20;

    private SweepGradient backGradient;

    /**
     * Built once, on the first draw, from the size known at that moment; later size changes do not
     * rebuild it.
     */
    private Path path;

    private Paint paint;
    private int startAngle = 0;
    private int endAngle = 0;
    private int animatedValue;
    private ValueAnimator animator;

    private int[] colors = new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT,
            Color.TRANSPARENT, Color.argb(255, 244, 79, 49), Color.argb(255, 244, 79, 49),
            Color.argb(255, 244, 79, 49), Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT,
            Color.TRANSPARENT, Color.TRANSPARENT,
            Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(255, 244, 79, 49),
            Color.argb(255, 244, 79, 49), Color.argb(255, 244, 79, 49),
            Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT};

    public RunHalfView(Context context) {
        super(context);
        init();
    }

    public RunHalfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunHalfView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 360 degrees over 2000 ms at a steady rate, which is 180 degrees per second.
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        // Each update stores the angle and invalidates, so there is one onDraw per animation
        // frame.
        animator.addUpdateListener(animation -> {
            animatedValue = (int) animation.getAnimatedValue();
            startAngle = animatedValue;
            endAngle = animatedValue;
            invalidate();
        });
        animator.start();

        paint = new Paint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maxWidth = getWidth();
        width = getWidth();
        maxHeight = getHeight();
        height = getHeight();
    }

    /**
     * Worked out lazily on the first draw while they are still 0, then kept.
     */
    int cx = 0;
    int cy = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again after a re-attach, because detaching cancels the animator.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (path == null) {
            path = new Path();
            if (width >= num && height > num) {
                // Traces a rectangle whose corners are replaced by quadratic curves of size num;
                // for a 200×100 view with num 20, the top edge runs from (20,0) to (180,0) and
                // then curves down to (200,20).
                path.moveTo(num, 0);
                path.lineTo(width - num, 0);
                path.quadTo(width, 0, width, num);
                path.lineTo(width, height - num);
                path.quadTo(width, height, width - num, height);
                path.lineTo(num, height);
                path.quadTo(0, height, 0, height - num);
                path.lineTo(0, num);
                path.quadTo(0, 0, num, 0);
            }
        }
        // The clip only affects the canvas of the current draw, so it is applied on every frame.
        if (!path.isEmpty()) {
            canvas.clipPath(path);
            // Turns on anti-aliasing and bitmap filtering for the draws that follow on this
            // canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }

        if (backGradient == null) {
            // The colour list starts and ends with red, so there is no visible seam where the
            // sweep wraps round at 0°.
            backGradient = new SweepGradient(maxWidth / 2, maxHeight / 2,
                    new int[]{Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED},
                    null);
            paint.setShader(backGradient);
            paint.setShader(backGradient);
        }

        // Worked example: width 200 with left padding 10 and right padding 30 gives 10 + 160 / 2 =
        // 90.
        if (cx == 0) {
            cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        if (cy == 0) {
            cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        }
        // A sweep gradient starts along the positive x-axis, so subtracting 90 makes angle 0 point
        // straight up.
        canvas.rotate((startAngle - 90), cx, cy);
        // The radius is the full width so the disc fills the clip; a 200×100 view has a
        // half-diagonal of about 112, well inside 200.
        canvas.drawCircle(cx, cy, maxWidth, paint);
        super.onDraw(canvas);
    }

}
