package cc.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

/**
 * Draws the dot row. The dots an animation moves between go to the drawer of the animation type
 * with the current value; all others, and all dots while there is no value, are plain circles in
 * the selected or unselected colour.
 */
public class IndicatorDrawer {

    /**
     * Fully qualified because cc.ads.Indicator, the animation value, has the same simple name.
     */
    private final com.rd.draw.data.Indicator indicator;
    /**
     * One paint is handed to every drawer, so a colour set by one carries into the next draw call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CircleDrawer circleDrawer;
    private final ScaleDrawer scaleDrawer;
    private final ScaleIndicatorDrawer slideDrawer;
    private final WormDrawer wormDrawer;
    private Indicator value;
    private IndicatorDrawerListener listener;

    public interface IndicatorDrawerListener {
        void onIndicatorClicked(int position);
    }

    public IndicatorDrawer(@NonNull com.rd.draw.data.Indicator indicator) {
        this.indicator = indicator;
        // FILL makes every drawer that shares this paint draw solid dots.
        paint.setStyle(Paint.Style.FILL);
        circleDrawer = new CircleDrawer(paint, indicator);
        scaleDrawer = new ScaleDrawer(paint, indicator);
        slideDrawer = new ScaleIndicatorDrawer(paint, indicator);
        wormDrawer = new WormDrawer(paint, indicator);
    }

    /** Centre of the dot at position along the row. */
    static int getCoordinate(@NonNull com.rd.draw.data.Indicator indicator, int position) {
        int radius = indicator.getRadius();
        // Example: radius 6 and padding 4 put dot 0 at 6, dot 1 at 22 and dot 2 at 38.
        return radius + position * (radius * 2 + indicator.getPadding());
    }

    public void updateValue(@Nullable Indicator value) {
        this.value = value;
    }

    public void setListener(@Nullable IndicatorDrawerListener listener) {
        this.listener = listener;
    }

    public void draw(@NonNull Canvas canvas) {
        boolean horizontal = indicator.getOrientation() == Orientation.HORIZONTAL;
        int selected = indicator.getSelectedPosition();
        // While the user drags, the animation runs toward the selecting position; otherwise it
        // runs from the last selected one.
        int other = indicator.isInteractiveAnimation() ? indicator.getSelectingPosition() : indicator.getLastSelectedPosition();
        for (int position = 0; position < indicator.getCount(); position++) {
            int coordinate = getCoordinate(indicator, position);
            int x = horizontal ? coordinate : indicator.getRadius();
            int y = horizontal ? indicator.getRadius() : coordinate;
            // Only the two dots of the running animation get an animated drawer. A null value
            // draws every dot as a plain circle.
            AnimationType type = value == null || (position != selected && position != other)
                    ? AnimationType.NONE : indicator.getAnimationType();
            switch (type) {
                case COLOR:
                    circleDrawer.drawDot(canvas, value, position, x, y);
                    break;
                case SCALE:
                    scaleDrawer.draw(canvas, value, position, x, y);
                    break;
                case SLIDE:
                    slideDrawer.draw(canvas, value, position, x, y);
                    break;
                case WORM:
                case THIN_WORM:
                    // Called once for each of the two animated dots, without the position.
                    wormDrawer.draw(canvas, value, x, y);
                    break;
                default:
                    float radius = indicator.getRadius();
                    // Under SCALE, unselected dots at rest are drawn at radius times SCALE_FACTOR
                    // and the selected one at full radius.
                    if (indicator.getAnimationType() == AnimationType.SCALE && position != selected) {
                        radius *= AnimationManager.SCALE_FACTOR;
                    }
                    paint.setColor(position == selected ? indicator.getSelectedColor() : indicator.getUnselectedColor());
                    canvas.drawCircle(x, y, radius, paint);
            }
        }
    }

    /** A tap lifted over a dot is reported to the listener with that dot's position. */
    public void touch(@Nullable MotionEvent event) {
        // Only ACTION_UP counts, so down and move events report nothing.
        if (event == null || listener == null || event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        float along = indicator.getOrientation() == Orientation.HORIZONTAL ? event.getX() : event.getY();
        // Each dot reaches half the padding to either side. Example: radius 6 and padding 4 give
        // reach 8, so dot 1 at 22 covers 14 to 30.
        float reach = indicator.getRadius() + indicator.getPadding() / 2f;
        for (int position = 0; position < indicator.getCount(); position++) {
            // The cross axis is not checked. On a shared boundary the lower position wins, because
            // the loop stops at the first match.
            if (Math.abs(along - getCoordinate(indicator, position)) <= reach) {
                listener.onIndicatorClicked(position);
                return;
            }
        }
    }
}
