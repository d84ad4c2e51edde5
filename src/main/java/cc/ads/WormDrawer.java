/*
 * Draws one frame of a worm-style page indicator: an unselected circle at the given centre, then a
 * selected rounded rectangle stretched from rectStart to rectEnd along the indicator's
 * orientation, drawn second so it covers the circle.
 */
package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.rd.draw.data.Orientation;

public class WormDrawer extends BaseDrawer {

    /**
     * Reused on every draw so no rectangle is allocated per frame.
     */
    private final RectF rectF = new RectF();

    public WormDrawer(@NonNull Paint paint, @NonNull com.rd.draw.data.Indicator indicator) {
        super(paint, indicator);
    }

    public void draw(
        @NonNull Canvas canvas,
        @NonNull Indicator value,
        int coordinateX,
        int coordinateY) {

        // Values of any other type draw nothing.
        if (!(value instanceof WormValue)) {
            return;
        }

        WormValue worm = (WormValue) value;

        int rectStart = worm.getRectStart();
        int rectEnd = worm.getRectEnd();
        // Half the worm height goes to each side of the centre across the orientation; a height of
        // 20 at y 50 spans 40 to 60.
        int height = worm.getHeight() / 2;
        int radius = attributes.getRadius();
        int unselectedColor = attributes.getUnselectedColor();
        int selectedColor = attributes.getSelectedColor();

        if (attributes.getOrientation() == Orientation.HORIZONTAL) {
            rectF.left = rectStart;
            rectF.right = rectEnd;
            rectF.top = coordinateY - height;
            rectF.bottom = coordinateY + height;

        } else {
            rectF.left = coordinateX - height;
            rectF.right = coordinateX + height;
            rectF.top = rectStart;
            rectF.bottom = rectEnd;
        }

        // The shared paint is left set to the selected color after drawing.
        paint.setColor(unselectedColor);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);

        paint.setColor(selectedColor);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
