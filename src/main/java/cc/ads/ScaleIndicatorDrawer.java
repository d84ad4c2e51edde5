/*
 * Draws one dot of a page indicator for the scale animation, choosing its color and animated
 * position from the selection state in the shared attributes. The indicator value has a forward
 * and a reverse coordinate, and the orientation decides whether that coordinate moves the dot
 * along the x or y axis.
 */
package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.rd.draw.data.Orientation;

public class ScaleIndicatorDrawer extends BaseDrawer {

    public ScaleIndicatorDrawer(@NonNull Paint paint, @NonNull com.rd.draw.data.Indicator attributes) {
        super(paint, attributes);
    }

    public void draw(
            @NonNull Canvas canvas,
            @NonNull Indicator indicator,
            int position,
            int coordinateX,
            int coordinateY
    ) {

        // Values from other animation types are ignored, so this dot is not drawn at all.
        if (!(indicator instanceof ScaleIndicator)) {
            return;
        }

        ScaleIndicator value = (ScaleIndicator) indicator;
        int color = attributes.getSelectedColor();
        int unselectedColor = attributes.getUnselectedColor();
        int radius = attributes.getRadius();

        int selectedPosition = attributes.getSelectedPosition();
        int selectingPosition = attributes.getSelectingPosition();
        int lastSelectedPosition = attributes.getLastSelectedPosition();
        int coordinate = value.getCoordinate();

        // In interactive mode the dot being selected gets the forward coordinate and the selected
        // color; the previously selected dot gets the reverse coordinate. Every other dot keeps
        // the forward coordinate but uses the unselected color.
        if (attributes.isInteractiveAnimation()) {
            if (position == selectingPosition) {
                coordinate = value.getCoordinate();
            } else {
                if (position == selectedPosition) {
                    coordinate = value.getCoordinateReverse();
                }
                color = unselectedColor;
            }
        } else if (position == lastSelectedPosition) {
            coordinate = value.getCoordinate();
        } else {
            if (position == selectedPosition) {
                coordinate = value.getCoordinateReverse();
            }
            color = unselectedColor;
        }

        paint.setColor(color);

        // Only the coordinate on the orientation's axis moves; the other axis uses the coordinate
        // passed in.
        if (attributes.getOrientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(coordinate, coordinateY, radius, paint);
        } else {
            canvas.drawCircle(coordinateX, coordinate, radius, paint);
        }
    }
}
