/*
 * Reads the guide preference flag and, only while it is unset or false, posts a refresh task to
 * the main handler with a 500 ms delay; once the guide has been dismissed, nothing is posted.
 */
package app.screenshot.task;

import android.preference.PreferenceManager;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class GuideStarter implements Runnable {
    public final ScreenshotTaskDetailsActivity activity;

    public GuideStarter(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new GuideKeys();
        if (!PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application)
                .getBoolean(GuideKeys.guideKey, false)) {
            ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new RefreshTaskRunnable(this), 500L);
        }
    }
}
