/*
 * Draws one indicator dot as a filled circle, choosing its colour from how the dot's position
 * compares with the selected, selecting and last-selected positions held in the attributes.
 */
package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class CircleDrawer extends BaseDrawer {
    public CircleDrawer(@NonNull Paint paint, @NonNull com.rd.draw.data.Indicator attributes) {
        super(paint, attributes);
    }

    public void drawDot(@NonNull Canvas canvas, @NonNull Indicator indicator, int position, int coordinateX, int coordinateY) {
        // Indicators other than ColorIndicator draw nothing; the method just returns.
        if (!(indicator instanceof ColorIndicator)) return;

        ColorIndicator colorIndicator = (ColorIndicator) indicator;

        float radius  = this.attributes.getRadius();
        int color = this.attributes.getSelectedColor();
        int selectedPosition = this.attributes.getSelectedPosition();
        int selectingPosition = this.attributes.getSelectingPosition();
        int lastSelectedPosition  = this.attributes.getLastSelectedPosition();
        // Interactive mode gives the indicator colour to the dot being moved to and the reverse
        // colour to the current selection; otherwise the new selection gets the colour and the
        // previous one the reverse. Any other dot keeps the attributes' selected colour, e.g.
        // non-interactive with selected 2 and last 1: dot 2 uses getColor, dot 1 getReverseColor,
        // dot 0 the attribute colour.
        if (this.attributes.isInteractiveAnimation()) {
            if (position == selectingPosition) {
                color = colorIndicator.getColor();
            } else if (position == selectedPosition) {
                color = colorIndicator.getReverseColor();
            }
        } else {
            if (position == selectedPosition) {
                color = colorIndicator.getColor();
            } else if (position == lastSelectedPosition) {
                color = colorIndicator.getReverseColor();
            }
        }

        this.paint.setColor(color);
        canvas.drawCircle((float) coordinateX, (float) coordinateY, radius, this.paint);
    }
}
