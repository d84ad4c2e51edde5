/*
 * Runnable that passes one package name to the download manager's install handling, so that the
 * call can be posted or executed apart from where the name was received.
 */
package app.core.install;

import app.download.DownloadManager2;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

public class InstallTask implements Runnable {
    public final String packageName;

    public InstallTask(AppInstallReceiver appInstallReceiver, String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        DownloadManager2.getInstance().handleInstall(packageName);
    }
}
