/*
 * Hooks for the download button's installed, install and download clicks; each checks the task
 * bean, handles the click itself in one case and then returns true, otherwise returns false.
 */
package app.core.task;

import app.core.AppHelper;
import app.download.DownloadButtonController;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

/**
 * 任务启动检查
 */
public class TaskLaunchChecker implements DownloadButtonController.InstallCallback {
    public final ScreenshotTaskBean bean;
    public final CPLTaskDetailsActivity activity;

    public TaskLaunchChecker(CPLTaskDetailsActivity a,ScreenshotTaskBean b){
        activity = a;
        bean = b;
    }

    @Override
    public boolean onInstalledClick() {
        // An app not installed through this task cannot start it: a toast says it was installed
        // from another platform and true is returned.
        if(!bean.isFromMine()) {
            AppHelper.showToast("您之前已通过其他平台安装此应用，无法开始任务", 1);
            return true;
        }
        else{
            // Otherwise the bean is marked as having launched the app, and false is returned.
            bean.setHaveLaunchedApp(true);
        }
        return false;
    }

    @Override
    public boolean onInstallClick() {
        // When the bean's uninstalled flag is set, the reinstall dialog is opened instead.
        if(bean.uninstalled){
            CPLTaskDetailsActivity.launchReinstallDialog(activity,bean);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDownloadClick() {
        // When needRob is true, the activity reloads its data and true is returned.
        if(bean.needRob()){
            activity.loadData();
            return true;
        }
        return false;
    }
}
