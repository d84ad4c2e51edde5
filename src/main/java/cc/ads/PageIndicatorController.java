/*
 * Ties one Indicator data object to the drawer, measurer and attribute initializer that work on
 * it. The constructor hands the same instance to IndicatorDrawer and AttributeInitializer, so
 * attributes read by initAttributes are what onDraw paints. measure passes it to IndicatorMeasurer
 * on each call, while touch events, the drawer listener and animation values go straight to the
 * drawer.
 */
package cc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.draw.data.Indicator;

public class PageIndicatorController {

    private Indicator indicatorData = new Indicator();
    private IndicatorDrawer drawer;
    private IndicatorMeasurer measurer;
    private AttributeInitializer initializer;

    public PageIndicatorController() {
        this.drawer = new IndicatorDrawer(indicatorData);
        this.measurer = new IndicatorMeasurer();
        this.initializer = new AttributeInitializer(this.indicatorData);
    }
 
    public void onDraw(@NonNull Canvas canvas) {
        drawer.draw(canvas);
    }

 
    @NonNull
    public Indicator getIndicatorData() {
        if (indicatorData == null) {
            indicatorData = new Indicator();
        }
        return indicatorData;
    }

 
    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        initializer.init(context, attrs);
    }

 
    public Pair<Integer, Integer> measure(int widthMeasureSpec, int heightMeasureSpec) {
        return measurer.measureViewSize(indicatorData, widthMeasureSpec, heightMeasureSpec);
    }
 
    public void setListener(@Nullable IndicatorDrawer.IndicatorDrawerListener listener) {
        drawer.setListener(listener);
    }

 
    public void onTouchEvent(@Nullable MotionEvent event) {
        drawer.touch(event);
    }
 
    /**
     * Takes cc.ads.Indicator, a different type from the com.rd.draw.data.Indicator held in
     * indicatorData.
     */
    public void setAnimation(@Nullable cc.ads.Indicator animation) {
        drawer.updateValue(animation);
    }
}
