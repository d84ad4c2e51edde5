/*
 * Main-thread update of a task view's download button and progress bar, posted by
 * TaskItemView.onStateChanged for each download state change.
 */
package app.question.task.ui;

import android.text.TextUtils;
import android.widget.TextView;

import app.download.DownloadTask;
import app.util.StringUtils;

public class ProgressUpdateRunnable implements Runnable {
    public final TaskItemView view;
    public final DownloadTask download;

    public ProgressUpdateRunnable(TaskItemView taskItemView, DownloadTask downloadTask) {
        this.view = taskItemView;
        this.download = downloadTask;
    }

    @Override
    public void run() {
        String str = this.view.getTaskItem().apkname;
        // The view is updated only when the task's package name is non-empty and matches the
        // download's package, so a state change for any other package leaves it untouched.
        if (!TextUtils.isEmpty(str) && str.equals(this.download.packageName)) {
            // While downloading, the button shows the percentage; for example, progress 42 gives
            // "42%".
            if (this.download.isDownloading()) {
                TextView textView = this.view.downloadButton;
                StringBuilder sb = new StringBuilder();
                sb.append(this.download.progress);
                sb.append("%");
                textView.setText(sb.toString());
            } else {
                TextView textView2;
                String text;
                // When not downloading, an installed app shows the stored statusText field, and an
                // app that is not installed shows the text from getStatusText().
                if (StringUtils.isAppInstalled(this.download.packageName)) {
                    textView2 = this.view.downloadButton;
                    text = this.download.statusText;
                } else {
                    textView2 = this.view.downloadButton;
                    text = this.download.getStatusText();
                }
                textView2.setText(text);
            }
            // The bar follows the progress value in every matching state, not only while
            // downloading.
            this.view.downloadProgress.setProgress(this.download.progress);
        }
    }
}
