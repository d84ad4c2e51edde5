/*
 * Main-handler step that redraws the task details screen once UploadTask has loaded the task
 * detail. A result of "200" fills the header, countdown, action button and sub-task area from
 * presenter.taskModel.task, then picks one of two layouts: screenshot upload or sign-by-open-app.
 * Any other result shows the network error view. It reads the task that the repository just
 * refreshed, so it must run after loadTaskDetail returns.
 */
package app.screenshot.task;

public class DetailsRefreshTask implements Runnable {
    public final UploadTask uploadTask;

    public final String result;

    public DetailsRefreshTask(UploadTask uploadTask, String result) {
        this.uploadTask = uploadTask;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is compared as a string, so null or any code other than "200" falls to the
        // network error branch.
        if ("200".equals(result)) {

            this.uploadTask.presenter.activity.loadIcon(this.uploadTask.presenter.taskModel.task.app_logo);
            this.uploadTask.presenter.activity.setTaskName(this.uploadTask.presenter.taskModel.task.name);
            this.uploadTask.presenter.activity.setRewardsText(this.uploadTask.presenter.taskModel.task.rewards);
            // A timed-out task has its launched-app flag cleared before the countdown and button
            // are drawn, so both see the reset state.
            if (this.uploadTask.presenter.taskModel.task.isTimeoutStatus()) {
                this.uploadTask.presenter.taskModel.task.setHaveLaunchedApp(false);
            }

            this.uploadTask.presenter.activity.updateCountdown(this.uploadTask.presenter.taskModel.task);
            this.uploadTask.presenter.activity.updateActionButton(this.uploadTask.presenter.taskModel.task);
            // Tasks with a sign-in sub task show it with total_reward; all other tasks hide the
            // sub-task layout.
            if (this.uploadTask.presenter.taskModel.task.haveSignTask()) {
                this.uploadTask.presenter.activity.showSignInTask(this.uploadTask.presenter.taskModel.task.total_reward);
            } else {
                this.uploadTask.presenter.activity.hideSubTaskLayout();
            }
            // The upload layout is used only when the task is none of open-app, sign-by-URL or
            // sign-by-QR-code. Any one of those three switches to the open-app layout instead.
            if (!this.uploadTask.presenter.taskModel.task.isOpenAPPOperation()&&!this.uploadTask.presenter.taskModel.task.isSignByUrl()&& !this.uploadTask.presenter.taskModel.task.isSignByQRCode()) {
                this.uploadTask.presenter.activity.showUploadScreenshotLayout();
                this.uploadTask.presenter.activity.hideSignByOpenAppLayout();
                this.uploadTask.presenter.activity.updateTaskInfo(this.uploadTask.presenter.taskModel.task);
                this.uploadTask.presenter.activity.updateProgress(this.uploadTask.presenter.taskModel.task);
                this.uploadTask.presenter.activity.setOperationRequest(this.uploadTask.presenter.taskModel.task.operation_request);
                this.uploadTask.presenter.activity.setUploadScreenshots(this.uploadTask.presenter.taskModel.task.screenshot_request_number, this.uploadTask.presenter.taskModel.task.screenshot_samples);
                this.uploadTask.presenter.activity.showExtraParams(this.uploadTask.presenter.taskModel.task);
                this.uploadTask.presenter.activity.updateFailReason(this.uploadTask.presenter.taskModel.task);
                this.uploadTask.presenter.activity.updateErrorLayout(this.uploadTask.presenter.taskModel.task);
            } else {
                this.uploadTask.presenter.activity.setSignByOpenAppRequest(this.uploadTask.presenter.taskModel.task.open_type_operation_request);
                // The reward receiver is registered only on this branch.
                this.uploadTask.presenter.activity.registerRewardReceiver();
                this.uploadTask.presenter.activity.showSignByOpenAppLayout();
                this.uploadTask.presenter.activity.hideUploadScreenshotLayout();
            }

            // The success state is shown after either layout has been set up.
            this.uploadTask.presenter.activity.showSuccessState();
        } else {
            this.uploadTask.presenter.activity.showNetError();
        }

    }
}
