/*
 * Draws one indicator dot as a filled circle. The two dots in the current transition take their
 * radius and color from an Offset animation value, and every other dot uses the radius and
 * selected color from the attributes.
 */
package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class ScaleDrawer extends BaseDrawer {

    public ScaleDrawer(@NonNull Paint paint, @NonNull com.rd.draw.data.Indicator attributes) {
        super(paint, attributes);
    }

    public void draw(
            @NonNull Canvas canvas,
            @NonNull Indicator indicator,
            int position,
            int coordinateX,
            int coordinateY) {

        // A value that is not an Offset draws nothing.
        if (!(indicator instanceof Offset)) {
            return;
        }

        Offset offset = (Offset) indicator;
        float radius = attributes.getRadius();
        int color = attributes.getSelectedColor();

        int selectedPosition = attributes.getLastSelectedPosition();
        int selectingPosition = attributes.getSelectedPosition();
        int lastSelectedPosition = attributes.getSelectingPosition();

        boolean interactive = attributes.isInteractiveAnimation();
        // In interactive mode the dot at getSelectingPosition takes left and color, and the dot at
        // getSelectedPosition takes top and reverse color. Otherwise the dot at
        // getSelectedPosition takes left and color, and the dot at getLastSelectedPosition takes
        // top and reverse color.
        if (interactive) {
            if (position == lastSelectedPosition) {
                radius = offset.getLeft();
                color = offset.getColor();
            } else if (position == selectingPosition) {
                radius = offset.getTop();
                color = offset.getReverseColor();
            }

        } else {
            if (position == selectingPosition) {
                radius = offset.getLeft();
                color = offset.getColor();
            } else if (position == selectedPosition) {
                radius = offset.getTop();
                color = offset.getReverseColor();
            }
        }

        paint.setColor(color);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);
    }
}
