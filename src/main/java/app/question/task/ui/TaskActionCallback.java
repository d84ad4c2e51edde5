/*
 * Connects a TaskItemView to the download button's install callbacks. While the task still needs
 * grabbing, both an installed-app click and a download click start the task fetch and return true.
 * Otherwise an installed-app click opens the app and marks it launched, and a download click
 * returns false. An install click always returns false.
 */
package app.question.task.ui;

import app.download.DownloadButtonController;

public class TaskActionCallback implements DownloadButtonController.InstallCallback {
    public final TaskItemView view;

    public TaskActionCallback(TaskItemView taskItemView) {
        this.view = taskItemView;
    }

    @Override
    public boolean onInstalledClick() {
        if (this.view.getTaskItem().needRob()) {
            this.view.startTask();
            return true;
        }
        DownloadButtonController.openApp(this.view.getActivity(), this.view.downloadTask, this.view.getTaskItem().type);
        this.view.getTaskItem().setHaveLaunchedApp(true);
        return true;
    }

    @Override
    public boolean onDownloadClick() {
        if (!this.view.getTaskItem().needRob()) {
            return false;
        }
        this.view.startTask();
        return true;
    }

    @Override
    public boolean onInstallClick() {
        return false;
    }
}
