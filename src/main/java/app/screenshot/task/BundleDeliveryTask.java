/*
 * Main-handler step that passes the Bundle from TaskDataFetchTask, together with the task bean
 * that was fetched, to the details activity.
 */
package app.screenshot.task;

import android.os.Bundle;

public class BundleDeliveryTask implements Runnable {
    public final TaskDataFetchTask task;

    public final Bundle result;

    public BundleDeliveryTask(TaskDataFetchTask task, Bundle result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Any exception thrown by the activity handler is caught and dropped here.
        try {
            this.task.presenter.activity.handleTaskResult(this.task.bean, this.result);
        } catch (Exception e) {
        }

    }
}
