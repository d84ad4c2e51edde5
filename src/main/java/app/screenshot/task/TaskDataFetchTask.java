/*
 * Executor step of presenter.fetchTaskDetails. It loads a result Bundle for the bean's task_id
 * through AppHelper, then posts BundleDeliveryTask so the activity handles it, with the same bean,
 * on the main thread.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class TaskDataFetchTask implements Runnable {
    public final ScreenshotTaskPresenter presenter;

    public final ScreenshotTaskBean bean;

    @Override
    public void run() {
        Bundle bundle = AppHelper.loadResultBundle(this.bean.task_id);
        ((AppConfig)AppHelper.instance).getMainHandler().post(new BundleDeliveryTask(this, bundle));
    }

    public TaskDataFetchTask(ScreenshotTaskPresenter presenter, ScreenshotTaskBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }
}
