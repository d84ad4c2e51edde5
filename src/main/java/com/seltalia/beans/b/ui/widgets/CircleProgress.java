package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring showing value out of maxValue (WaterView's drink progress). */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxValue = 100;
    private int value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        paint.setColor(Color.parseColor("#38A8F5"));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative maximum would divide by zero or reverse the ring, so nothing is
        // drawn.
        if (maxValue <= 0) return;
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring is not clipped at the edges: a 12px stroke in a
        // 100px view gives an oval from 6 to 94.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Starts at twelve o'clock and runs clockwise. A value of 25 out of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90f, 360f * value / maxValue, false, paint);
    }
}
