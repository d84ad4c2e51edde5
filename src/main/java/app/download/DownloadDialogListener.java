/*
 * Dialog button listener that queues a download of url for its DownloadTask in DownloadManager2.
 */
package app.download;

import android.content.DialogInterface;

public class DownloadDialogListener implements DialogInterface.OnClickListener {

    public final DownloadButtonController.InstallCallback parent;
    public final DownloadTask listener;
    public final String url;

    public DownloadDialogListener(DownloadButtonController.InstallCallback parent, DownloadTask listener, String url) {
        this.parent = parent;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null parent never blocks the download; only a non-null parent that reports itself
        // canceled stops the enqueue.
        if (parent != null && parent.isCanceled()) {
            return;
        }
        DownloadManager2.getInstance().enqueue(listener, url);
    }
}
