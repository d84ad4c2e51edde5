/*
 * Main-thread step after a screenshot task has loaded. With status "200" it pushes every part of
 * the loaded task into the activity; with any other status, null included, it shows the network
 * error view. It reads the task held by the presenter's stateHelper, so the load must have stored
 * that task first.
 */
package app.core.task;

import app.util.StringUtils;

public class ScreenshotTaskBindRunnable implements Runnable {
    public final ScreenshotTaskLoadRunnable holder;
    public final String status;

    public ScreenshotTaskBindRunnable(ScreenshotTaskLoadRunnable screenshotTaskLoadRunnable, String status) {
        holder = screenshotTaskLoadRunnable;
        this.status = status;
    }

    @Override
    public void run() {
        if ("200".equals(status)) {
            holder.presenter.activity.loadIcon(holder.presenter.stateHelper.task.app_logo);
            holder.presenter.activity.setName(holder.presenter.stateHelper.task.name);
            holder.presenter.activity.showTitle(holder.presenter.stateHelper.task.title);
            holder.presenter.activity.setRewardsText(holder.presenter.stateHelper.task.rewards);
            holder.presenter.activity.loadScreenshots(holder.presenter.stateHelper.task.introduce_pictures);
            holder.presenter.activity.updateTaskRemain(holder.presenter.stateHelper.task);
            holder.presenter.activity.setOperationText(holder.presenter.stateHelper.task.operation_request);
            holder.presenter.activity.updateAccountInfo(holder.presenter.stateHelper.task);
            holder.presenter.activity.updateHighRewardHint(holder.presenter.stateHelper.task);
            holder.presenter.activity.showRewardDialog(holder.presenter.stateHelper.task.new_reward_bean);

            // The high-reward list is shown only when high_back_info is non-empty, high_reward
            // exists and the task has no first top-up. For example, an empty high_back_info falls
            // back to the normal list.
            if (!StringUtils.isEmpty(holder.presenter.stateHelper.task.high_back_info) && holder.presenter.stateHelper.task.high_reward != null
                    && !holder.presenter.stateHelper.task.haveFirstTopUp()) {

                holder.presenter.activity.showHighRewardList(holder.presenter.stateHelper.task.high_reward);
            } else {

                holder.presenter.activity.showNormalRewardList(holder.presenter.stateHelper.task.normal_reward);
            }
            holder.presenter.activity.updateRankVisibility(holder.presenter.stateHelper.task);
            holder.presenter.activity.showGuide();

            holder.presenter.activity.updateTabs(holder.presenter.stateHelper.task);
            holder.presenter.activity.bindDownload(holder.presenter.stateHelper.task);
            holder.presenter.activity.updateFeedback(holder.presenter.stateHelper.task);
            // Called last, so the success view appears only after every section is bound.
            holder.presenter.activity.showSuccessView();
        } else {
            holder.presenter.activity.showNetError();
        }
    }

}
