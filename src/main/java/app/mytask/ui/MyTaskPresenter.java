/*
 * Starts loading the task list: it optionally puts the view in its loading state, then runs a
 * TaskFetchRunnable on the app executor, which fetches through repository and posts the result
 * back.
 */
package app.mytask.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.my_task.MyTaskActivity;

public class MyTaskPresenter {

    public MyTaskActivity view;
    public MyTaskRepository repository;

    public MyTaskPresenter(MyTaskActivity view) {
        this.view = view;
        repository = new MyTaskRepository();
    }

    public void loadTasks(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        ((AppConfig)AppHelper.instance).getExecutor().execute(new TaskFetchRunnable(this));
    }


}
