/*
 * Executor step that uploads a task's images through the holder's ImageUploadHelper, then posts
 * PayloadResultTask with the result Bundle to the main handler. The image map comes from the
 * repository's getHeaders(), read at run time, so it must be filled before this task runs. The
 * game account, game id, order number and mobile pass through unchanged.
 */
package app.screenshot.task;

import android.os.Bundle;
import android.os.Handler;

import app.core.AppConfig;
import app.core.AppHelper;

public class RequestTask implements Runnable {

    public final UploadRequestHolder holder;

    public final String taskId;

    public final int subTaskId;

    public final String gameAccount;

    public final String gameId;

    public final String orderNumber;

    public final String mobile;


    @Override
    public void run() {
        // postMultipart returns its response directly, so this call holds the executor thread
        // until the upload ends; the result is then handed to the main thread.
        Bundle bundle = this.holder.imageUploader.uploadTaskWithImages(this.taskId,
                this.subTaskId,
                this.holder.repository.getHeaders(),
                this.gameAccount,
                this.gameId,
                this.orderNumber,
                this.mobile);
        AppConfig config = (AppConfig) AppHelper.instance;
        Handler handler = config.getMainHandler();
        Runnable resultTask = new PayloadResultTask(this, bundle);
        handler.post(resultTask);
    }

    public RequestTask(UploadRequestHolder holder, String taskId, int subTaskId, String gameAccount, String gameId, String orderNumber, String mobile) {
        this.holder = holder;
        this.taskId = taskId;
        this.subTaskId = subTaskId;
        this.gameAccount = gameAccount;
        this.gameId = gameId;
        this.orderNumber = orderNumber;
        this.mobile = mobile;
    }
}
