package cc.ads;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.rd.draw.data.Indicator;
import com.rd.draw.data.Orientation;

/**
 * Size of the dot row: count dots of 2 * radius with padding between them, one dot thick.
 */
public class IndicatorMeasurer {

    public Pair<Integer, Integer> measureViewSize(@NonNull Indicator indicator, int widthMeasureSpec, int heightMeasureSpec) {
        int count = indicator.getCount();
        int diameter = indicator.getRadius() * 2;
        // Example: 3 dots of radius 6 with padding 4 give 3 * 12 + 2 * 4 = 44. No dots give 0, not
        // minus the padding.
        int length = count == 0 ? 0 : count * diameter + (count - 1) * indicator.getPadding();
        boolean horizontal = indicator.getOrientation() == Orientation.HORIZONTAL;
        // resolveSize takes the wanted size unless the spec is EXACTLY, or AT_MOST and smaller.
        int width = View.resolveSize(horizontal ? length : diameter, widthMeasureSpec);
        int height = View.resolveSize(horizontal ? diameter : length, heightMeasureSpec);
        return new Pair<>(width, height);
    }
}
