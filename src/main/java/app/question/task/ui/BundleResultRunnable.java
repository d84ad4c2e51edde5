/*
 * Main-thread step that LoadBundleTask posts after loading a result bundle. It hides the host's
 * loading indicator, passes the bundle to the host, and ignores any exception.
 */
package app.question.task.ui;

import android.os.Bundle;

public class BundleResultRunnable implements Runnable {
    public final LoadBundleTask loader;
    public final Bundle bundle;

    public BundleResultRunnable(LoadBundleTask task, Bundle bundle) {
        this.loader = task;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            this.loader.host.dismissLoading();
            this.loader.host.handleResult(this.bundle);
        } catch (Exception unused) {
        }
    }
}
