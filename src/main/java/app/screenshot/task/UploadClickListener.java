/*
 * Starts a screenshot upload from the form values captured when the listener was built: it tells
 * the presenter's repository to show, then hands a request task with the task id, the main task id
 * and the form fields to the shared executor.
 */
package app.screenshot.task;

import android.view.View;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

public class UploadClickListener implements View.OnClickListener {
    public final UploadScreenshotActivity activity;
    public final String account;
    public final String gameId;
    public final String orderNumber;
    public final String mobile;

    public UploadClickListener(UploadScreenshotActivity activity, String account, String gameId, String orderNumber, String mobile) {
        this.activity = activity;
        this.account = account;
        this.gameId = gameId;
        this.orderNumber = orderNumber;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View view) {
        UploadScreenshotActivity activity = this.activity;
        UploadRequestHolder holder = activity.presenter;
        String taskId = UploadScreenshotActivity.getTaskId(activity);
        int mainTaskId = this.activity.mainTaskId;
        String account = this.account;
        String gameId = this.gameId;
        String orderNumber = this.orderNumber;
        String mobile = this.mobile;
        // onShow runs in the click handler before the request is queued, so whatever it displays
        // is already up when the request task is handed over.
        holder.repository.onShow();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new RequestTask(holder, taskId, mainTaskId, account, gameId, orderNumber, mobile));
    }
}
