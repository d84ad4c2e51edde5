package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppHelper;
import app.util.StringUtils;

import com.obrevel.sdk.download.TopApplicationScanService;

/**
 * The download button of a task: by the app's state a click downloads (or pauses the download),
 * installs the downloaded APK or opens the installed app. The screen's InstallCallback sees each
 * click first and may take it over.
 */
public class DownloadButtonController implements View.OnClickListener {

    /** Each hook returns true when it has handled the click, false to let the default run. */
    public interface InstallCallback {
        boolean onDownloadClick();

        boolean onInstallClick();

        boolean onInstalledClick();

        // true when the screen no longer wants the download it asked for
        default boolean isCanceled() {
            return false;
        }
    }

    public final DownloadTask task;
    public final TextView button;
    public final ProgressBar progressBar;
    public final String type;
    public InstallCallback installCallback;

    public DownloadButtonController(DownloadTask task, TextView button, ProgressBar progressBar, String type) {
        this.task = task;
        this.button = button;
        this.progressBar = progressBar;
        this.type = type;
        // An installed app shows statusText. Otherwise the button shows the label for the download
        // state.
        button.setText(StringUtils.isAppInstalled(task.packageName) ? task.statusText : task.getStatusText());
        progressBar.setProgress(task.progress);
    }

    @Override
    public void onClick(View v) {
        // The order matters: an installed app opens even if its APK is still downloaded. A click
        // during a download pauses it without asking the callback.
        if (StringUtils.isAppInstalled(task.packageName)) {
            if (installCallback == null || !installCallback.onInstalledClick()) {
                openApp(getActivity(v), task, type);
            }
        } else if (task.isDownloaded()) {
            if (installCallback == null || !installCallback.onInstallClick()) {
                StringUtils.installApk(task.filePath);
            }
        } else if (task.isDownloading()) {
            // Pauses rather than cancels. A later click resumes from the kept blocks.
            DownloadManager2.getInstance().cancelTask(task.packageName);
        } else if (installCallback == null || !installCallback.onDownloadClick()) {
            Activity activity = getActivity(v);
            if (task.showInstallHint && activity != null) {
                new AlertDialog.Builder(activity)
                        .setMessage("下载完成后如提示安装风险，请选择“继续安装”")
                        .setPositiveButton("下载", new DownloadDialogListener(installCallback, task, task.url))
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                DownloadManager2.getInstance().startDownload(task, type);
            }
        }
    }

    public static Activity getActivity(View v) {
        Context context = v.getContext();
        // Unwraps wrappers such as ContextThemeWrapper down to the activity. Returns null when
        // there is none.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    // Opens the task's installed app and starts the scan that watches it come to the front.
    public static void openApp(Activity activity, DownloadTask task, String type) {
        // Without an activity it falls back to the application context.
        Context context = activity != null ? activity : AppHelper.context();
        if (StringUtils.openApp(context, task.packageName)) {
            // The scan service starts only when the app actually opened.
            context.startService(new Intent(context, TopApplicationScanService.class).putExtra("targetPackageName", task.packageName));
        } else {
            AppHelper.showToast("打开应用失败", Toast.LENGTH_SHORT);
        }
    }
}
