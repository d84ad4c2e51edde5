/*
 * Hides the shared overlay when the new-user guide's image is tapped. It stores no preference, so
 * nothing here keeps NewUserGuideRunnable from showing the guide again.
 */
package app.home.guide;

import android.view.View;

public class GuideDismissClickListener implements View.OnClickListener {
    public final NewUserGuideRunnable owner;

    public GuideDismissClickListener(NewUserGuideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.partTransparentLayout.setVisibility(View.GONE);
    }
}
