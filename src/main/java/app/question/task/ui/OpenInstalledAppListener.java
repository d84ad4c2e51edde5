/*
 * Click handler that CountDownCallback sets when the install-guide countdown finishes. It closes
 * the guide dialog. If the download's action text is "安装赚钱" and the downloaded APK file exists, it
 * also starts installing that file.
 */
package app.question.task.ui;

import android.view.View;

import java.io.File;

import app.util.StringUtils;

public class OpenInstalledAppListener implements View.OnClickListener {
    public final CountDownCallback owner;

    public OpenInstalledAppListener(CountDownCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View view) {
        this.owner.host.dismissInstallGuideDialog();
        // A null download task, action text or file path throws inside the try, and the error is
        // swallowed after the dialog has already closed.
        try {
            if (this.owner.host.downloadTask.actionText.equals("安装赚钱") && new File(this.owner.host.downloadTask.filePath).exists()) {
                StringUtils.installApk(this.owner.host.downloadTask.filePath);
            }
        } catch (Exception unused) {
        }
    }
}
