package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class CircleDrawer extends BaseDrawer {
    public CircleDrawer(@NonNull Paint paint, @NonNull com.rd.draw.data.a_2 attributes) {
        super(paint, attributes);
    }

    /**
     * Only ColorIndicator is drawn. Any other indicator type leaves the canvas untouched.
     */
    public void drawDot(@NonNull Canvas canvas, @NonNull Indicator indicator, int position, int coordinateX, int coordinateY) {
        if (!(indicator instanceof ColorIndicator)) return;

        ColorIndicator colorIndicator = (ColorIndicator) indicator;

        float radius  = this.attributes.m();
        int color = this.attributes.p();
        int selectedPosition = this.attributes.q();
        int selectingPosition = this.attributes.r();
        int lastSelectedPosition  = this.attributes.f();
        // While a selection is in progress, the dot being selected gets the selected colour and
        // the old one the unselected colour. Otherwise the current and last selections are used.
        // All other dots keep the default colour.
        if (this.attributes.z()) {
            if (position == selectingPosition) {
                color = colorIndicator.getSelectedColor();
            } else if (position == selectedPosition) {
                color = colorIndicator.getUnselectedColor();
            }
        } else {
            if (position == selectedPosition) {
                color = colorIndicator.getSelectedColor();
            } else if (position == lastSelectedPosition) {
                color = colorIndicator.getUnselectedColor();
            }
        }

        this.paint.setColor(color);
        canvas.drawCircle((float) coordinateX, (float) coordinateY, radius, this.paint);
    }
}
