package app.download;

import android.widget.Toast;

import app.core.AppConfig;
import app.core.AppHelper;
import app.core.install.InstallCounter;
import app.util.StringUtils;

import com.obrevel.sdk.download.DownloadTaskBean;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads task APKs in blocks (FileDownloadThread), installs them when done and tells the
 * registered screens: state listeners get every progress or state change, event listeners hear
 * when an app downloaded here was installed ("1").
 */
public class DownloadManager2 {

    public interface DownloadStateListener {
        void onStateChanged(DownloadTask task);
    }

    public interface DownloadEventListener {
        void onDownloadEvent(String taskId, String event);
    }

    // state listeners, keyed by screen or item
    public final Map<String, DownloadStateListener> callbacks = new ConcurrentHashMap<>();
    // event listeners, keyed by screen
    public final Map<String, DownloadEventListener> detailActivityMap = new ConcurrentHashMap<>();
    // downloads by package name, so every screen of one app shares one download
    public final Map<String, DownloadTask> tasks = new HashMap<>();

    public static DownloadManager2 instance;

    /**
     * Lazy singleton, synchronized so that only one instance exists.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public static DownloadTask createTask(DownloadTaskBean bean, String type) {
        DownloadManager2 manager = getInstance();
        // A known package returns its existing task, so a running download and its progress are
        // kept. Its fields are refreshed from the latest bean.
        synchronized (manager.tasks) {
            DownloadTask task = manager.tasks.get(bean.package_name);
            if (task == null) {
                task = new DownloadTask();
                task.packageName = bean.package_name;
                manager.tasks.put(bean.package_name, task);
            }
            task.taskId = bean.task_id;
            task.appName = bean.app_name;
            task.url = bean.url;
            task.type = type;
            task.showInstallHint = bean.showInstallHintDialog;
            return task;
        }
    }

    public void startDownload(DownloadTask task, String type) {
        task.type = type;
        enqueue(task, task.url);
    }

    // Starts (or resumes) the download of url on the executor; an APK already downloaded is installed.
    public void enqueue(final DownloadTask task, final String url) {
        // A second click while connecting or downloading does nothing.
        if (task.isDownloading()) {
            return;
        }
        if (task.isDownloaded()) {
            StringUtils.installApk(task.filePath);
            return;
        }
        if (StringUtils.isEmpty(url)) {
            fail(task, "下载地址无效", true);
            return;
        }
        task.url = url;
        // Set before going to the executor, so an immediate second enqueue returns above and the
        // button reads "连接中".
        task.state = DownloadTask.STATE_CONNECTING;
        notifyState(task);
        AppHelper.instance.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(task, url);
            }
        });
    }

    public void download(DownloadTask task, String url) {
        try {
            File dir = new File(((AppConfig) AppHelper.instance).application.getExternalFilesDir(null), "obrevel_download");
            dir.mkdirs();
            File file = new File(dir, task.packageName + ".apk");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int length = connection.getContentLength();
            connection.disconnect();
            // Needs a known length. getContentLength gives -1 when it is unknown or too large for
            // an int.
            if (length <= 0) {
                throw new Exception("no content length");
            }
            // a paused download of the same file goes on where its threads stopped
            boolean resume = task.threadBytes != null && task.totalSize == length && (file.getAbsolutePath()).equals(task.filePath) && file.exists();
            if (!resume) {
                // Preallocates the file, so each thread can write its block at its own offset.
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                raf.setLength(length);
                raf.close();
                task.threadBytes = new int[task.threadCount];
                task.downloadedBytes = 0;
                task.progress = 0;
            }
            task.filePath = file.getAbsolutePath();
            task.totalSize = length;
            // Reset because every start launches all threads again.
            task.finishedThreads = 0;
            // A pause or failure during connecting changed the state, so no threads are started.
            if (task.state != DownloadTask.STATE_CONNECTING) {
                // paused or failed while connecting
                return;
            }
            task.state = DownloadTask.STATE_DOWNLOADING;
            notifyState(task);
            // Example: 10,000,001 bytes over 3 threads gives blocks of 3,333,333, with 2 bytes
            // past the three full blocks.
            int blockSize = length / task.threadCount;
            task.threads = new FileDownloadThread[task.threadCount];
            // Thread indexes start at 1, as onThreadProgress expects.
            for (int i = 1; i <= task.threadCount; i++) {
                FileDownloadThread thread = new FileDownloadThread(task, url, file, blockSize, task.threadBytes[i - 1], i);
                task.threads[i - 1] = thread;
                thread.start();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            fail(task, "下载失败，请重试", true);
        }
    }

    // The installer is opened from the main thread, apart from the download threads.
    public void onDownloaded(final DownloadTask task) {
        // Set here because onBytesRead never reports 100.
        task.state = DownloadTask.STATE_DOWNLOADED;
        task.progress = 100;
        notifyState(task);
        AppHelper.instance.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                StringUtils.installApk(task.filePath);
            }
        });
    }

    // A failed download stops its threads and shows msg when toast is set.
    public void fail(DownloadTask task, String msg, boolean toast) {
        if (toast) {
            AppHelper.showToast(msg, Toast.LENGTH_SHORT);
        }
        // A failure keeps threadBytes, so a retry of the same file can resume.
        pause(task, DownloadTask.STATE_FAILED);
    }

    public void pause(DownloadTask task, int state) {
        if (task.threads != null) {
            for (FileDownloadThread thread : task.threads) {
                if (thread != null) {
                    // A flag only: each thread stops on its own.
                    thread.paused = true;
                }
            }
        }
        task.state = state;
        notifyState(task);
    }

    // Pauses the download of the package.
    public void cancelTask(String packageName) {
        DownloadTask task = tasks.get(packageName);
        if (task != null && task.isDownloading()) {
            pause(task, DownloadTask.STATE_PAUSED);
        }
    }

    // A package was added: if it was downloaded here, the screens hear that the task's app is ours.
    public void handleInstall(String packageName) {
        DownloadTask task = tasks.get(packageName);
        if (task == null) {
            return;
        }
        // Taken and cleared first, so the dialog is dismissed only once. The dismiss is posted
        // because installs can be reported from any thread.
        final android.app.Dialog dialog = task.installDialog;
        task.installDialog = null;
        if (dialog != null) {
            AppHelper.instance.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
        // Only a task downloaded here counts. An app installed another way only refreshes the
        // button.
        if (task.state == DownloadTask.STATE_DOWNLOADED) {
            // counts the installs made through the SDK; the install guide shows until the first
            InstallCounter.installedNumber++;
            AppHelper.getPreferences().edit().putInt("installedNumber", InstallCounter.installedNumber).apply();
            // Iterates a copy, so a listener may unregister during dispatch.
            for (DownloadEventListener listener : new ArrayList<>(detailActivityMap.values())) {
                listener.onDownloadEvent(task.taskId, "1");
            }
        }
        notifyState(task);
    }

    public void notifyState(DownloadTask task) {
        // Refreshes the label before the listeners read it.
        task.actionText = task.getStatusText();
        if (task.stateListener != null) {
            task.stateListener.onStateChanged(task);
        }
        // Listeners run on whichever thread changed the state, often a download thread.
        for (DownloadStateListener listener : new ArrayList<>(callbacks.values())) {
            listener.onStateChanged(task);
        }
    }
}
