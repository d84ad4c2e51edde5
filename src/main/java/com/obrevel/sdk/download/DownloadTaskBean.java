package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * What the download button needs to know of a task's app: the task, the app and its APK URL.
 */
public class DownloadTaskBean implements Serializable {
    public String task_id;
    public String app_name;
    public String package_name;
    public String url;
    public boolean showInstallHintDialog;

    /**
     * showInstallHintDialog starts false; only the setter changes it.
     */
    public DownloadTaskBean(String taskId, String appName, String packageName, String url) {
        this.task_id = taskId;
        this.app_name = appName;
        this.package_name = packageName;
        this.url = url;
    }

    public void setShowInstallHintDialog(boolean show) {
        this.showInstallHintDialog = show;
    }
}
