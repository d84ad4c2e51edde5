/*
 * Refreshes the download button and progress bar of the task details screen from one download
 * task's state, and ignores updates for any package other than the current task's.
 */
package app.screenshot.task;

import android.text.TextUtils;

import app.download.DownloadTask;
import app.util.StringUtils;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ProgressUpdater implements Runnable {
    public final ScreenshotTaskDetailsActivity activity;
    public final DownloadTask taskProgress;

    public ProgressUpdater(ScreenshotTaskDetailsActivity activity, DownloadTask taskProgress) {
        this.activity = activity;
        this.taskProgress = taskProgress;
    }

    @Override
    public void run() {
        ScreenshotTaskBean task = activity.presenter.taskModel.task;
        DownloadTaskBean downloadTaskBean;
        // A task that is not loaded, or one without download info, gives an empty name, which the
        // emptiness check below treats as no match.
        String packageName = task != null
                && (downloadTaskBean = task.downloadTaskBean) != null
                ? downloadTaskBean.package_name : "";
        if (!TextUtils.isEmpty(packageName) && packageName.equals(taskProgress.packageName)) {
            // While downloading, the button shows the percentage, such as 42%; once the package is
            // installed, the upload button is refreshed and the stored status text is shown;
            // otherwise the computed status text is used.
            if (taskProgress.isDownloading()) {
                activity.downloadButton.setText(taskProgress.progress + "%");
            } else if (StringUtils.isAppInstalled(taskProgress.packageName)) {
                activity.refreshUploadButton();
                activity.downloadButton.setText(taskProgress.statusText);
            } else {
                activity.downloadButton.setText(taskProgress.getStatusText());
            }
            activity.downloadProgress.setProgress(taskProgress.progress);
        }
    }
}
