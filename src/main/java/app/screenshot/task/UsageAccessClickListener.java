/*
 * Opens the system usage access settings screen and shows a toast asking the user to tick the
 * option that allows reading usage data.
 */
package app.screenshot.task;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.core.AppHelper;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class UsageAccessClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public UsageAccessClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // setFlags replaces any earlier flags, and CLEAR_TASK only takes effect together with
        // NEW_TASK, so both flags are set and the settings screen opens in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        AppHelper.showToast("请勾选允许读取使用情况", Toast.LENGTH_LONG);
    }
}
