package app.download;

import android.app.Dialog;

import java.io.File;

/**
 * The download of one app (keyed by package): its state, progress and the labels the download
 * button shows. FileDownloadThread reports into it; DownloadManager2 tells the listeners.
 */
public class DownloadTask {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_FAILED = 5;

    public String taskId;
    public String appName;
    public String packageName;
    public String url;
    public String type;
    public String filePath;

    // label while nothing is downloaded yet
    public String buttonText = "开始下载";
    // label the button shows now
    public String actionText = "开始下载";
    // label once the app is installed
    public String statusText = "打开";

    /**
     * One of the STATE_ values above.
     */
    public int state = STATE_IDLE;
    public int progress;
    /**
     * Also the length of threadBytes and threads.
     */
    public int threadCount = 3;
    public int totalSize;
    public int downloadedBytes;
    public int[] threadBytes;
    public int finishedThreads;
    public FileDownloadThread[] threads;

    public boolean showInstallHint;
    // dialog shown over the install; dismissed once the app is installed
    public Dialog installDialog;
    public DownloadManager2.DownloadStateListener stateListener;

    public boolean isDownloading() {
        // Connecting counts as downloading, so a click then pauses and enqueue ignores repeats.
        return state == STATE_CONNECTING || state == STATE_DOWNLOADING;
    }

    public boolean isDownloaded() {
        // A deleted file makes this false whatever the state, so enqueue downloads again.
        return state == STATE_DOWNLOADED && filePath != null && new File(filePath).exists();
    }

    public void setShowInstallHint(boolean show) {
        this.showInstallHint = show;
    }

    public String getStatusText() {
        switch (state) {
            case STATE_CONNECTING:
                return "连接中";
            case STATE_DOWNLOADING:
                return progress + "%";
            case STATE_PAUSED:
                return "继续下载";
            case STATE_DOWNLOADED:
                return "安装赚钱";
            case STATE_FAILED:
                return "重新下载";
            default:
                return buttonText;
        }
    }

    public synchronized void onBytesRead(int len) {
        downloadedBytes += len;
        // Uses long math: 30,000,000 bytes × 100 would overflow an int.
        int percent = totalSize > 0 ? (int) (downloadedBytes * 100L / totalSize) : 0;
        // Notifies only when the whole percent changes, at most about a hundred times. 100 is left
        // to onDownloaded.
        if (percent != progress && percent < 100) {
            progress = percent;
            DownloadManager2.getInstance().notifyState(this);
        }
    }

    public synchronized void onThreadProgress(int threadIndex, int bytes) {
        // An index outside 1..length is ignored.
        if (threadBytes != null && threadIndex >= 1 && threadIndex <= threadBytes.length) {
            threadBytes[threadIndex - 1] = bytes;
        }
    }

    public void onThreadFinished(FileDownloadThread thread) {
        boolean done;
        synchronized (this) {
            // The increment is counted under the lock, so exactly one thread sees the count reach
            // threadCount. onDownloaded runs outside the lock.
            done = ++finishedThreads == threadCount;
        }
        if (done) {
            DownloadManager2.getInstance().onDownloaded(this);
        }
    }

    public void onDownloadFailed() {
        DownloadManager2.getInstance().pause(this, STATE_FAILED);
    }
}
