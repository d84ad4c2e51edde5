/*
 * Shows the new-user guide over the activity's slideView on the shared overlay. It adds a
 * highlight, a 220x150dp guide image offset like the floating-view guides, and a tap area that
 * only hides the overlay through GuideDismissClickListener. Unlike the other guides, it reads no
 * preference, so every run shows it again.
 */
package app.home.guide;

import android.graphics.BitmapFactory;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import app.util.ScreenUtils;

public class NewUserGuideRunnable implements Runnable {
    public final SDKHomeActivity activity;

    public NewUserGuideRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removes any other guide's highlight first, since all guides draw on this one overlay.
        activity.partTransparentLayout.clearHighlights();
        activity.partTransparentLayout.addHighlightView(activity.slideView, true);
        PartTransparentLayout.HighlightConfig newUserGuideConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_new_01), ScreenUtils.getInstance().dpToPx(220F), ScreenUtils.getInstance().dpToPx(150F));
        newUserGuideConfig.anchorTo(activity.slideView, true);
        newUserGuideConfig.gravity = 0;
        newUserGuideConfig.offsetX = ScreenUtils.getInstance().dpToPx(-10F);
        newUserGuideConfig.offsetY = ScreenUtils.getInstance().dpToPx(-40F);
        activity.partTransparentLayout.addConfig(newUserGuideConfig);
        // The spot's edges come from the config after anchoring and offsets, so taps land on the
        // placed image.
        PartTransparentLayout.HighlightSpot spot = new PartTransparentLayout.HighlightSpot(
                newUserGuideConfig.getLeft(),
                newUserGuideConfig.getTop(),
                newUserGuideConfig.getRight(),
                newUserGuideConfig.getBottom(),
                new GuideDismissClickListener(this)
        );
        activity.partTransparentLayout.addSpot(spot);
        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }
}
