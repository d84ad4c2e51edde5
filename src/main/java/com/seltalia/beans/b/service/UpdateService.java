/*
 * Downloads an APK named in the bind intent, shows progress in an ongoing notification and opens
 * the installer when done. onBind reads the URL and file name, showNotification builds the views
 * later steps update, and startDownload runs downloadFile on a worker thread that posts messages
 * to a Handler on the binding thread. That Handler refreshes the notification, informs an optional
 * ProgressListener and schedules a delayed stop. Clients use UpdateBinder to set the listener or
 * call installDownloadedApk.
 */
package com.seltalia.beans.b.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.ui.activitys.MainActivity;
import com.seltalia.beans.app.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    String downloadUrl = null;

    Notification notification;
    NotificationManager notificationManager;
    RemoteViews notificationView;
    Intent intent;
    NotificationCompat.Builder notificationBuilder;
    PendingIntent pendingIntent;

    /**
     * One fixed id for notify and cancel, so each progress update replaces the same notification
     * instead of adding a new one.
     */
    int notificationId = 11;
    static String appName = "gold_Android";
    /**
     * Static, so the name and file persist across service instances; installDownloadedApk relies
     * on the last file built in onBind.
     */
    static File apkFile;

    /**
     * Optional; every handler call checks it for null, so progress sent before a listener is set
     * only reaches the notification.
     */
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(int progress);

        void onFinish();
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            downloadUrl = intent.getExtras().getString("path");
            appName = intent.getExtras().getString("app_name");
            // Target is <cache dir>/<app_name>.apk, e.g. app_name "demo" gives .../demo.apk; a
            // missing extra makes getString return null, which concatenates as "null.apk".
            apkFile = new File(getCacheDir().getPath() + "/" + appName + ".apk");
            if (apkFile != null) {
                // The notification must exist first, because the handler created in startDownload
                // writes into its views.
                showNotification();
                startDownload();
            }
        } else {
            stopService();
        }
        return new UpdateBinder();
    }

    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.seltalia.beans.b.fileprovider", file);
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    /**
     * Streams the body into saveFilePath in 1 KB reads, overwriting any old file, and returns the
     * byte count; progress goes out as what=3 messages with the percent in arg1, and a 404 or I/O
     * failure throws to the caller.
     */
    private long downloadFile(final Handler handler, String downloadUrl, String saveFilePath)
            throws Exception {
        long downloadSize = 0;
        int percentage = 0;
        int downloadPecent = 0;
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // Is -1 when the server sends no length; then only the first 1% report is sent.
        int totalSize = conn.getContentLength();
        if (conn.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        InputStream is = conn.getInputStream();
        OutputStream os = new FileOutputStream(saveFilePath, false);
        byte buffer[] = new byte[1024];
        int readsize = 0;
        while ((readsize = is.read(buffer)) != -1) {
            os.write(buffer, 0, readsize);
            downloadSize += readsize;

            // report progress once per additional percent downloaded
            if (percentage == 0 || (totalSize >= 100 && (int) (downloadSize / (totalSize / 100)) - 1 >= percentage)) {
                downloadPecent = ++percentage;
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = downloadPecent;
                handler.sendMessage(msg);
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        is.close();
        os.close();
        return downloadSize;
    }

    private void stopService() {
        // The 3 s delay leaves the final notification visible before it is cancelled; new
        // Handler() binds to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(notificationId);
                stopSelf();
            }
        }, 3000);
    }


    /**
     * 手动安装
     */
    public void installDownloadedApk() {
        // On null it shows a failure toast and ends the whole process with System.exit(0).
        if (apkFile != null) {
            installApk(apkFile);
        } else {
            ToastUtils.show(WenshuApplication.getContext(), "安装失败！");
            System.exit(0);
        }
    }

    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notificationBuilder
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setOngoing(true)
                .setDefaults(64)
                .setSmallIcon(R.mipmap.ic_launcher_main);
        notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_item);
        notificationView.setImageViewResource(R.id.image, R.mipmap.ic_launcher_main);
        notificationView.setTextViewText(R.id.notificationTitle, "正在下载");
        notificationView.setTextViewText(R.id.notificationPercent, "0%");
        notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notificationBuilder.setTicker("APP更新");
        notification = notificationBuilder.build();
        notification.contentView = notificationView;
        notificationManager.notify(notificationId, notification);
    }

    public void startDownload() {
        // Runs on the calling thread's looper: 1 means success, 2 error, 3 progress, anything else
        // stops the service.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (progressListener != null) {
                            progressListener.onFinish();
                        }
                        // The installer launches first; stopService cancels the notification only
                        // after its 3 s delay.
                        installApk(apkFile);
                        stopService();
                        break;
                    case 2:
                        notificationView.setTextViewText(R.id.notificationPercent, "下载错误");
                        notificationView.setProgressBar(R.id.notificationProgress, 0, 0, false);
                        notificationManager.notify(notificationId, notification);
                        stopService();
                        break;
                    case 3:
                        notificationView.setTextViewText(R.id.notificationPercent, msg.arg1 + "%");
                        notificationView.setProgressBar(R.id.notificationProgress, 100, msg.arg1, false);
                        // Re-notifying with the same id pushes the changed RemoteViews into the
                        // existing notification.
                        notificationManager.notify(notificationId, notification);
                        if (progressListener != null) {
                            progressListener.onProgress(msg.arg1);
                        }
                        break;
                    default:
                        stopService();
                }
            }
        };

        // One Message for the final result; at most one branch sends it, and a zero-byte download
        // sends none, leaving the notification in place.
        final Message msg = new Message();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long downloadSize = downloadFile(handler, downloadUrl, apkFile.toString());
                    if (downloadSize > 0) {
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
}
