/*
 * Broadcast receiver that flags a pending reward on a screenshot task screen when the broadcast's
 * "task_id" matches the task that screen has loaded; any other id is ignored.
 */
package app.core.install;

import app.screenshot.task.ActivityHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ScreenshotTaskReceiver extends BroadcastReceiver {
    public Callback listener;

    public ScreenshotTaskReceiver(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String taskId = intent.getStringExtra("task_id");
        intent.getStringExtra("price");
        // The listener is always an ActivityHolder.
        ActivityHolder holder = (ActivityHolder) listener;
        // equals is called on the loaded task's id, so a broadcast with no "task_id" extra simply
        // does not match.
        if (holder.activity.presenter.taskModel.task.task_id.equals(taskId)) {
            ScreenshotTaskDetailsActivity.setPendingReward(holder.activity, true);
        }
    }

    /**
     * An empty marker type; it only lets the constructor accept the holder.
     */
    public interface Callback {
    }


}
