package cc.ads;

import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Base of the page-indicator drawers: the shared paint and the indicator's attributes.
 */
public abstract class BaseDrawer {
    /**
     * Held by reference, so a change one drawer makes to the paint carries over to the next drawer
     * that uses it.
     */
    protected Paint paint;
    protected com.rd.draw.data.Indicator attributes;

    public BaseDrawer(@NonNull Paint paint, @NonNull com.rd.draw.data.Indicator attributes) {
        this.paint = paint;
        this.attributes = attributes;
    }
}
