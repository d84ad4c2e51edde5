/*
 * Runnable that mirrors one DownloadTask's state onto the task details screen's download button
 * and progress bar, but only when that download belongs to the package of the task the activity's
 * presenter currently holds.
 */
package app.core.task;

import android.text.TextUtils;

import app.download.DownloadTask;
import app.util.StringUtils;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class DownloadProgressUpdater implements Runnable{
        public final CPLTaskDetailsActivity activity;
        public final DownloadTask downloadInfo;

        public DownloadProgressUpdater(CPLTaskDetailsActivity a, DownloadTask d){activity=a;downloadInfo=d;}

        @Override
        public void run() {
            // Stays empty when no task or download bean is loaded, and an empty name makes the
            // check below skip every update.
            String packageName = "";
            if(activity.presenter.stateHelper.task!=null && activity.presenter.stateHelper.task.downloadTaskBean!=null) {
                packageName = activity.presenter.stateHelper.task.downloadTaskBean.package_name;
            }

            // Updates for any other package are ignored, so a download of a different app never
            // touches this screen.
            if(!TextUtils.isEmpty(packageName) && packageName.equals(downloadInfo.packageName)){
                // 下载中时的百分比提示
                if(downloadInfo.isDownloading()){
                    activity.downloadBtn.setText(downloadInfo.progress +"%");
                }
                else{
                    // When not downloading, an installed app shows the statusText field and any
                    // other app shows the text from getStatusText().
                    if(StringUtils.isAppInstalled(downloadInfo.packageName)){
                        activity.downloadBtn.setText( downloadInfo.statusText);
                    }
                    else {
                        activity.downloadBtn.setText(downloadInfo.getStatusText());
                    }
                }
    // The progress bar is set in every matched case, whether the task is downloading or not.
    activity.downloadProgress.setProgress(downloadInfo.progress);
            }
        }
    }
