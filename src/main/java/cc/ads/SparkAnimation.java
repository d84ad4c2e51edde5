/*
 * Fades a line segment. applyTransformation() moves the paint alpha linearly from startAlpha to
 * endAlpha, and draw() paints the line from startPoint to endPoint with that paint, which must be
 * assigned first.
 */
package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class SparkAnimation extends Animation {
    public PointF point;
    public float randomOffset;
    protected PointF startPoint;
    protected PointF endPoint;
    protected Paint paint;
    protected float startAlpha;
    protected float endAlpha;

    public void draw(Canvas canvas) {
        canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, this.paint);
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        setAlpha(this.startAlpha + (this.endAlpha - this.startAlpha) * interpolatedTime);
    }

    public void setRandomOffset(int random) {
        // Yields a value from 1 to random, such as 1 to 10 for 10; random must be positive, or
        // nextInt() throws.
        this.randomOffset = (float) (-new Random().nextInt(random) + random);
    }

    public void setAlpha(float alpha) {
        // An alpha of 0 to 1 becomes 0 to 255, truncated, so 0.5 gives 127.
        this.paint.setAlpha((int) (255.0f * alpha));
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }
}
