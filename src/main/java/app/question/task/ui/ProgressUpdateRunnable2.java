/*
 * Copies one download task's state onto the item view's download button and progress bar. It acts
 * only when the task's package matches the item's apkname and that name is not empty, so updates
 * for other downloads are ignored.
 */
package app.question.task.ui;

import android.text.TextUtils;

import app.download.DownloadTask;

import app.util.StringUtils;

public class ProgressUpdateRunnable2 implements Runnable {
    public final QuestionTaskItemView fragment;
    public final DownloadTask taskInfo;

    public ProgressUpdateRunnable2(QuestionTaskItemView fragment, DownloadTask taskInfo) {
        this.fragment = fragment;
        this.taskInfo = taskInfo;
    }

    @Override
    public void run() {
        String apkname = fragment.getTaskItem().apkname;
        if (!TextUtils.isEmpty(apkname) && apkname.equals(taskInfo.packageName)) {
            if (taskInfo.isDownloading()) {
                fragment.downloadButton.setText(taskInfo.progress + "%");
            } else {
                // When the app is not installed, getStatusText() is used; when it is installed,
                // the stored statusText field is used.
                fragment.downloadButton.setText(!StringUtils.isAppInstalled(taskInfo.packageName) ? taskInfo.getStatusText() : taskInfo.statusText);
            }
            fragment.downloadProgress.setProgress(taskInfo.progress);
        }
    }
}
