package com.seltalia.beans.b.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Ring that fills over the set time (seconds) and then reports finish. */
public class CountDownView extends View {
    public interface OnLoadingFinishListener {
        void finish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * One animator serves the view's whole life; setTime, start, pause, resume and reset all act
     * on it. Its value is the filled fraction, 0 to 1.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private OnLoadingFinishListener onLoadingFinishListener;
    private float progress;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.WHITE);
        animator.setInterpolator(new LinearInterpolator());
        // Thirty seconds until setTime says otherwise.
        animator.setDuration(30 * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A flag per run: start clears it, so a run after reset still reports finish.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel is followed by onAnimationEnd. This flag keeps that end from counting as
                // a finish.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onLoadingFinishListener != null) {
                    onLoadingFinishListener.finish();
                }
            }
        });
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        this.onLoadingFinishListener = listener;
    }

    /**
     * Time in seconds, set before start: 15 gives a 15000 ms fill.
     */
    public void setTime(int time) {
        animator.setDuration(time * 1000L);
    }

    public void start() {
        animator.start();
    }

    public void pause() {
        animator.pause();
    }

    public void resume() {
        animator.resume();
    }

    public void reset() {
        // Cancelling sends no finish, and progress goes back to an empty ring.
        animator.cancel();
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // A progress of 0.5 sweeps 180 degrees clockwise from the top.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
    }
}
