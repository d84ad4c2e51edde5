/*
 * Handles a tap on the CylaTia guide's image. It passes the tap on to the floating view as if the
 * user had clicked it, then hides the overlay, and only then stores the flag.
 */
package app.home.guide;

import android.preference.PreferenceManager;
import android.view.View;

public class CylaTiaGuideClickListener implements View.OnClickListener {
    public final CylaTiaGuideRunnable owner;

    public CylaTiaGuideClickListener(CylaTiaGuideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.floatView.performClick();
        owner.activity.partTransparentLayout.setVisibility(View.GONE);
        // Records the guide as shown so that CylaTiaGuideRunnable returns early from now on.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putBoolean("sdk_home_daily_sign_guide", true).apply();
    }

}
