/*
 * Shows a one-time guide that highlights the activity's floating view on the shared
 * PartTransparentLayout overlay and places a guide image next to it. The image is made tappable
 * through CylaTiaGuideClickListener. Once that listener has stored the flag, later runs return at
 * once. The overlay is built in the same steps as in Everyday88GuideRunnable, which differs only
 * in its image and preference key.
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

public class CylaTiaGuideRunnable implements Runnable {

    public final SDKHomeActivity activity;

    public CylaTiaGuideRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag is written only by CylaTiaGuideClickListener.
        if (preferences.getBoolean("sdk_home_daily_sign_guide", false)) {
            // 已引导过，不再引导
            return;
        }
        // Drops highlights from any earlier guide so that only the floating view stays lit.
        activity.partTransparentLayout.clearHighlights();
        activity.partTransparentLayout.addHighlightView(activity.floatView, true);
        PartTransparentLayout.HighlightConfig cylaTiaGuideConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_new_02_bx), ScreenUtils.getInstance().dpToPx(220F), ScreenUtils.getInstance().dpToPx(150F));
        cylaTiaGuideConfig.anchorTo(activity.floatView, true);
        cylaTiaGuideConfig.gravity = 0;
        // Both offsets are negative and scaled by dpToPx: 10dp on the x axis and 40dp on the y
        // axis from the anchored position.
        cylaTiaGuideConfig.offsetX = ScreenUtils.getInstance().dpToPx(-10F);
        cylaTiaGuideConfig.offsetY = ScreenUtils.getInstance().dpToPx(-40F);
        activity.partTransparentLayout.addConfig(cylaTiaGuideConfig);
        // The spot's edges are taken from the config after anchoring and offsets, so the tap area
        // matches where the image is placed.
        PartTransparentLayout.HighlightSpot spot = new PartTransparentLayout.HighlightSpot(
                cylaTiaGuideConfig.getLeft(),
                cylaTiaGuideConfig.getTop(),
                cylaTiaGuideConfig.getRight(),
                cylaTiaGuideConfig.getBottom(),
                new CylaTiaGuideClickListener(this)
        );
        activity.partTransparentLayout.addSpot(spot);
        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }
}
