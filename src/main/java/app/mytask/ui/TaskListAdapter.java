/*
 * Binds TaskBean items to task rows in a RecyclerView, choosing each row's texts and styling from
 * the task's state. Ongoing and re-upload rows start a countdown on their reward view and register
 * it in countDownViews. That map is shared by reference with every TaskViewHolder, so setTasks can
 * cancel all timers before swapping the list. emptyView, when set, is shown only for a null or
 * empty list.
 */
package app.mytask.ui;

import app.imageload.ImageLoader;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by task_id; holders fill it through putCountDownView and clearCountDownViews empties
     * it.
     */
    public Map<String, CountDownTextView> countDownViews = new HashMap<>();
    public List<TaskBean> tasks;
    public View emptyView;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        // tasks is non-null here, since getItemCount reports 0 for null and RecyclerView binds
        // only positions below that count.
        TaskBean task = tasks.get(position);
        taskViewHolder.task = task;
        ImageLoader.getInstance().load(taskViewHolder.task.app_logo, taskViewHolder.icon);
        taskViewHolder.titleView.setText(taskViewHolder.task.app_name);
        taskViewHolder.subtitleView.setText(taskViewHolder.task.subtitle);
        // Stops any timer left from the view's previous binding, because holders are reused for
        // other positions.
        taskViewHolder.rewardView.cancelTimer();
        taskViewHolder.rewardView.setText(taskViewHolder.task.reward);

        // States are tested in this order and only the first match runs; a task matching none
        // keeps only the image, title, subtitle and reward text set above.
        if (task.isOngoingState()) {
            taskViewHolder.actionButton.setText("继续赚钱");
            // Ongoing CPL tasks show the reward already gained instead of a countdown, and are not
            // added to countDownViews.
            if (taskViewHolder.task.isCplTask()) {
                taskViewHolder.rewardView.setText(taskViewHolder.task.rewardGained);
            } else {
                // The holder is passed as the callback, so its onTick and onFinish write this
                // view's text.
                taskViewHolder.rewardView.startCountDown(taskViewHolder.task.remainTime, 1000, taskViewHolder);
                taskViewHolder.putCountDownView(taskViewHolder.task.task_id, taskViewHolder.rewardView);
            }
            taskViewHolder.rewardView.setVisibility(View.VISIBLE);
            taskViewHolder.rewardView.setTextColor(Color.parseColor("#2BC6B6"));
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle_green);
        }
        else if (task.isReUploadState()) {
            taskViewHolder.actionButton.setText("驳回重传");
            // The fail reason replaces the subtitle set above.
            taskViewHolder.subtitleView.setText(taskViewHolder.task.failReason);
            taskViewHolder.rewardView.startCountDown(taskViewHolder.task.remainTime, 1000, taskViewHolder);
            taskViewHolder.putCountDownView(taskViewHolder.task.task_id, taskViewHolder.rewardView);

            taskViewHolder.rewardView.setVisibility(View.VISIBLE);
            taskViewHolder.rewardView.setTextColor(Color.parseColor("#FF6442"));
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle);
        }
        else if (task.isSignState()) {
            // For sign tasks the reward text moves onto the button and the reward view is hidden.
            taskViewHolder.actionButton.setText(taskViewHolder.task.reward);
            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle);
        } else if (task.isCheckingState()) {
            taskViewHolder.actionButton.setText("待审核");
            // Tasks awaiting review show their check time as the subtitle and hide the reward
            // view.
            taskViewHolder.subtitleView.setText(task.checkTime);
            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        } else if (task.isFailState()) {
            taskViewHolder.actionButton.setText("已失败");
            taskViewHolder.subtitleView.setText(taskViewHolder.task.failReason);
            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        } else if (task.isSuccessState()) {
            // Succeeded tasks show the gained reward on the button and the date as subtitle.
            taskViewHolder.actionButton.setText(task.rewardGained);
            taskViewHolder.subtitleView.setText(taskViewHolder.task.date);
            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the adapter's own countDownViews map, so its entries are the ones
        // clearCountDownViews cancels.
        return new TaskViewHolder(View.inflate(parent.getContext(), R.layout.obrevel_my_task_list_item_lay, null), countDownViews);
    }

    /**
     * Cancels every registered timer first, then empties the map, so no cancelled view stays
     * referenced.
     */
    public void clearCountDownViews() {
        for (Map.Entry<String, CountDownTextView> entry: countDownViews.entrySet()) {
            entry.getValue().cancelTimer();
        }
        countDownViews.clear();
    }

    public void setTasks(ArrayList<TaskBean> tasks) {
        // Old timers are stopped before the new list is bound, so countdowns from rows of the
        // previous list do not keep running.
        clearCountDownViews();
        this.tasks = tasks;
        notifyDataSetChanged();
        // The empty view is hidden first and shown again only when the list is null or has no
        // items.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            if (tasks == null || tasks.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }
}
