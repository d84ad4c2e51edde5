package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Turntable progress: today's spins done out of the day's total, over seven day ticks, of which
 * `days` are already complete.
 */
public class TurnTickProgress extends View {
    private static final int DAYS = 7;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int done;
    private int total;
    private int days;

    public TurnTickProgress(Context context) {
        this(context, null);
    }

    public TurnTickProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#FFD9A5"));
        paint.setColor(Color.parseColor("#E72C2B"));
    }

    public void setTurnProgress(int done, int total, int days) {
        this.done = done;
        this.total = total;
        this.days = days;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dayWidth = getWidth() / (float) DAYS;
        // A total of zero counts as no progress today. More spins than the total count as one full
        // day.
        float today = total > 0 ? Math.min(1f, done / (float) total) : 0f;
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        // Width 700, days 2, 3 of 6 done: each day is 100px and the fill is 250px. The sum is
        // capped at seven days.
        canvas.drawRect(0, 0, dayWidth * Math.min(days + today, DAYS), getHeight(), paint);
    }
}
