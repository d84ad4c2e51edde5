/*
 * Ends the guide overlay: it hides the part-transparent layer, runs the download button's click as
 * if the user had pressed it, and records in default shared preferences that the guide was
 * completed.
 */
package app.screenshot.task;

import android.preference.PreferenceManager;
import android.view.View;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class GuideDismissListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public GuideDismissListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.partTransparentLayout.setVisibility(View.GONE);
        activity.downloadButton.performClick();
        new GuideKeys();
        // Because apply updates the in-memory preferences at once, a later check in this process
        // sees true even before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application)
                .edit()
                .putBoolean(GuideKeys.guideKey, true)
                .apply();
    }
}
