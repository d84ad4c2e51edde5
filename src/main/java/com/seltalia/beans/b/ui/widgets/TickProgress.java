package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar filled to a fraction 0..1 (ProgressLayout's invite boxes). */
public class TickProgress extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public TickProgress(Context context) {
        this(context, null);
    }

    public TickProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#FFD9A5"));
        paint.setColor(Color.parseColor("#E72C2B"));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first, then the fill over it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        // A progress of 0.25 on a 200px bar fills 50px. The value is not clamped, so anything
        // above 1 fills the whole visible bar.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
