/*
 * Click handler for the guide overlay that triggers the download button, hides the guide layout
 * and records in default shared preferences that the guide has been shown.
 */
package app.core.task;

import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class GuideDismissListener implements View.OnClickListener {
        public final CPLTaskDetailsActivity activity;

        public GuideDismissListener(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public void onClick(View v) {
            // performClick runs the download button's own listener as if the user had tapped it.
            activity.downloadBtn.performClick();
            // 隐藏引导
            activity.guideLayout.setVisibility(View.GONE);
            // 记录引导已展示过
            PreferenceManager.getDefaultSharedPreferences(activity).
                    edit().putBoolean("cpl_task_details_activity_guide",true).apply();

        }
    }
