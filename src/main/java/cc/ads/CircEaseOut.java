/*
 * Circular ease-out curve for the easing base method.
 */
package cc.ads;

public class CircEaseOut extends com.daimajia.easing.BaseEasingMethod {
    public CircEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {
        // At t=0 this returns b, and at t=d it returns b+c.
        return Float.valueOf(c * (float) Math.sqrt((double) (1.0F - (t = t / d - 1.0F) * t)) + b);
    }
}
