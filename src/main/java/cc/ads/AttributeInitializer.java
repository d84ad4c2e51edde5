package cc.ads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.draw.data.Indicator;

/**
 * Gives the indicator its dot radius (6dp) and the padding between dots (8dp).
 */
public class AttributeInitializer {

    private final Indicator indicator;

    public AttributeInitializer(@NonNull Indicator indicator) {
        this.indicator = indicator;
    }

    /**
     * attrs is not read, so every indicator gets the same sizes.
     */
    public void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: at density 2.75 the radius is 16px (not 16.5) and the padding is
        // 22px.
        indicator.setRadius((int) (6 * density));
        indicator.setPadding((int) (8 * density));
    }
}
