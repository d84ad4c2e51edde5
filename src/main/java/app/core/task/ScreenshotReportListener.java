/*
 * Click handler that dismisses the task details loading dialog, then asks DownloadManager2 to
 * start downloading the activity's downloadTask, passing "screenshot_cpl_task" as the second
 * argument.
 */
package app.core.task;

import android.view.View;

import app.download.DownloadManager2;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class ScreenshotReportListener implements View.OnClickListener{
        public final CPLTaskDetailsActivity activity;

        public ScreenshotReportListener(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public void onClick(View v) {
            CPLTaskDetailsActivity.getLoadingDialog(activity).dismiss();
            DownloadManager2.getInstance().startDownload(activity.downloadTask, "screenshot_cpl_task");
        }
    }
