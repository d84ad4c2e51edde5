/*
 * Delivers the outcome of one batch submission to the listener, built by SubmitTaskRunnable from
 * the submit call's return code and result items.
 */
package app.sdk.coral.core.reward;

import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;

public class SubmitResultRunnable implements Runnable {
    public final SubmitTaskRunnable parent;

    public final int code;

    public final ArrayList<SubmitResultItem> items;

    public SubmitResultRunnable(SubmitTaskRunnable parent,
                                int code,
                                ArrayList<SubmitResultItem> items) {
        this.parent = parent;
        this.code = code;
        this.items = items;
    }

    @Override
    public void run() {
        // A non-zero code clears the worker's submitting flag so submitTask can run again, then
        // reports the error together with the worker's current reward task.
        if (code != 0) { // 错误回调
            parent.worker.submitting = false;
            ADError error = new CoralErrorCodes(code);
            LogUtil.error("TZSDK_TaskRequest_submit", "submit task failed: " + error.toString(), false);
            if (parent.listener != null) {
                parent.listener.onTaskSubmitFailed(parent.worker.rewardTask, error);
            }
        } else { // 成功回调
            // Each result item is paired with the same reward task, so three items give three
            // TaskResult entries; an empty items list gives the listener an empty list.
            ArrayList<TaskResult> taskResults = new ArrayList<>();
            for (SubmitResultItem item : items) {
                taskResults.add(new TaskResult(parent.worker.rewardTask, item));
            }
            LogUtil.debug("TZSDK_TaskRequest_submit", "submit task success: " + taskResults.toString(), false);
            // The success event is reported before the listener is told, using the ad that was
            // submitted.
            ReporterEngine.get().onAdEvent(ADEvent.Submit_Success, parent.coralAd);
            if (parent.listener != null) {
                parent.listener.onTaskSubmitSuccess(taskResults);
            }
        }
    }
}
