/*
 * Holds one task row's views and its bound TaskBean, opens the matching detail screen on tap, and
 * serves as the countdown callback for its reward view. The countDownViews map comes from the
 * adapter, so each row registers its running timer where the adapter can cancel it.
 */
package app.mytask.ui;

import common.util.TextBuilder;
import app.util.StringUtils;
import app.dialog.CountdownCallback;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import java.util.Map;

public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountdownCallback {

    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public CountDownTextView rewardView;
    public TextView actionButton;

    /**
     * Replaced on every bind, so onClick acts on the task the row currently shows.
     */
    public TaskBean task;

    public Map<String, CountDownTextView> countDownViews;

    public TaskViewHolder(View itemView, Map<String, CountDownTextView> countDownViews) {
        super(itemView);
        this.countDownViews = countDownViews;
        icon = itemView.findViewById(R.id.iv_icon);
        rewardView = itemView.findViewById(R.id.tv_reward);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        actionButton = itemView.findViewById(R.id.btn);
        // The whole row reacts to taps, not only actionButton.
        itemView.setOnClickListener(this);
    }

    /**
     * Shows the remaining time as text; second is passed through StringUtils.formatCountdown.
     */
    @Override
    public void onTick(int second) {
        rewardView.setText(TextBuilder.create("剩余").append(StringUtils.formatCountdown(second)).toString());
    }

    /**
     * Writes into the adapter's map; an existing entry for the same task_id is overwritten.
     */
    public void putCountDownView(String taskId, CountDownTextView countDownView) {
        countDownViews.put(taskId, countDownView);
    }

    @Override
    public void onClick(View v) {
        // Tasks that succeeded or failed ignore taps; other states open a detail screen by task
        // type, and a task that is not a question, screenshot or CPL task does nothing.
        if (!task.isSuccessState() && !task.isFailState()) {
            if (task.isQuestionTask()) {
                QuestionTaskDetailActivity.start(v.getContext(), task.task_id);
            } else if (task.isScreenshotTask()){
                Intent intent = ScreenshotTaskDetailsActivity.newIntent(v.getContext(), task.task_id);
                // Screenshot tasks under review or rejected open with the extra "reUpload" set to
                // "1".
                if (task.isCheckingState() || task.isReUploadState()) {
                    intent.putExtra("reUpload", "1");
                }
                v.getContext().startActivity(intent);
            } else if (task.isCplTask()) {
                CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
            }

        }
    }

    @Override
    public void onFinish() {
        // Shows a zero time after the same prefix that onTick uses.
        rewardView.setText("剩余00:00");
    }
}
