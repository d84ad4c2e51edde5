/*
 * Handles a tap on the Everyday88 guide's image. It clicks the floating view on the user's behalf,
 * hides the overlay, and stores "sdk_home_everyday88_guide" so that Everyday88GuideRunnable
 * returns early on later runs.
 */
package app.home.guide;

import android.preference.PreferenceManager;
import android.view.View;

public class Everyday88GuideClickListener implements View.OnClickListener {
    public final Everyday88GuideRunnable owner;

    public Everyday88GuideClickListener(Everyday88GuideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.floatView.performClick();
        owner.activity.partTransparentLayout.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putBoolean("sdk_home_everyday88_guide", true).apply();
    }
}
