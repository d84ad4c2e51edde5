/*
 * Animates a TextView from 0 up to a target number, shown with two decimals, over duration
 * milliseconds with ease-in-out timing.
 */
package com.obrevel.sdk.customer_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {
    public int duration = 500;
    public float number;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateTo(float total) {
        // ObjectAnimator finds setNumber and getNumber by reflection from the property name
        // "number", so renaming those methods stops the text from updating; each call restarts
        // from 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0, total);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // Uses the default locale, so the decimal separator may be a comma.
        setText(String.format("%.2f", number));
    }
}
