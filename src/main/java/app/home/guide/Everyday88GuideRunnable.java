/*
 * Shows a one-time guide on the floating view using the same overlay steps, size and offsets as
 * CylaTiaGuideRunnable. It uses its own image and its own preference key, so the two guides are
 * tracked separately. A tap on the image goes to Everyday88GuideClickListener, which writes the
 * key; until then, every run rebuilds the overlay.
 */
package app.home.guide;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import app.util.ScreenUtils;

public class Everyday88GuideRunnable implements Runnable {
    public final SDKHomeActivity activity;

    public Everyday88GuideRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default of false means the guide shows when nothing is stored. The listener writes
        // with apply(), and the in-memory preferences see that change at once, even before it
        // reaches disk.
        if (preferences.getBoolean("sdk_home_everyday88_guide", false)) {
            // 已引导过，不再引导
            return;
        }
        // This guide and CylaTiaGuideRunnable both highlight floatView on the same overlay, so
        // clearing first keeps the other guide's highlight and spot setup from lingering.
        activity.partTransparentLayout.clearHighlights();
        activity.partTransparentLayout.addHighlightView(activity.floatView, true);
        PartTransparentLayout.HighlightConfig everyday88GuideConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_new_02_hb), ScreenUtils.getInstance().dpToPx(220F), ScreenUtils.getInstance().dpToPx(150F));
        everyday88GuideConfig.anchorTo(activity.floatView, true);
        everyday88GuideConfig.gravity = 0;
        everyday88GuideConfig.offsetX = ScreenUtils.getInstance().dpToPx(-10F);
        everyday88GuideConfig.offsetY = ScreenUtils.getInstance().dpToPx(-40F);
        activity.partTransparentLayout.addConfig(everyday88GuideConfig);
        // The tap area uses the config's edges after the anchor and offsets are set, so it tracks
        // the placed image.
        PartTransparentLayout.HighlightSpot spot = new PartTransparentLayout.HighlightSpot(
                everyday88GuideConfig.getLeft(),
                everyday88GuideConfig.getTop(),
                everyday88GuideConfig.getRight(),
                everyday88GuideConfig.getBottom(),
                new Everyday88GuideClickListener(this)
        );
        activity.partTransparentLayout.addSpot(spot);
        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }

}
