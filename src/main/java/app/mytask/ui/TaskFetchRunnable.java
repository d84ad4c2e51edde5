/*
 * Does the fetch off the main thread, then posts a TaskResultRunnable carrying the response to the
 * main handler, so the view is only updated there.
 */
package app.mytask.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;

public class TaskFetchRunnable implements Runnable {

    public final MyTaskPresenter presenter;

    public TaskFetchRunnable(MyTaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        HttpResponseBean response = presenter.repository.fetchMyTasks();
        ((AppConfig)AppHelper.instance).getMainHandler().post(new TaskResultRunnable(this, response));
    }
}
