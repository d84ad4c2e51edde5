/*
 * Receives the error report response and turns the report dialog into a confirmation: it refreshes
 * the activity's error layout from the current task, shows the held view, sets the thank-you and
 * continue or abandon labels, and rewires the abandon button.
 */
package app.screenshot.task;

import android.view.View;

import app.net.request.NoOpResponseHandler;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import org.json.JSONObject;

public class ReportResultCallback extends NoOpResponseHandler {
    public final ReasonSubmitListener holder;

    public ReportResultCallback(ReasonSubmitListener holder) {
        this.holder = holder;
    }

    /**
     * Failures are ignored, so the dialog keeps its original state.
     */
    public void onFailure(String message) {
    }

    @Override
    public void onResponse(JSONObject response) {
        ScreenshotTaskDetailsActivity activity = holder.activity;
        activity.updateErrorLayout(activity.presenter.taskModel.task);
        holder.view.setVisibility(View.VISIBLE);
        holder.thankText.setText("感谢您的反馈");
        holder.continueButton.setText("继续任务");
        holder.abandonButton.setText("放弃任务");
        holder.abandonButton.setOnClickListener(new ReportAbandonListener(this));
    }
}
