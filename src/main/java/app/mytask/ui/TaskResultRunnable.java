/*
 * Runs on the main thread with a finished fetch: on success it passes the repository's freshly set
 * model to the view and shows the success state; on failure it shows the network-error state and,
 * when the response carries a message, a long toast with it.
 */
package app.mytask.ui;

import app.core.AppHelper;

import android.widget.Toast;

import com.obrevel.sdk.http.HttpResponseBean;

public class TaskResultRunnable implements Runnable {

    public final TaskFetchRunnable owner;
    public final HttpResponseBean response;

    public TaskResultRunnable(TaskFetchRunnable owner, HttpResponseBean response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.success()) {
            owner.presenter.view.showTasks(owner.presenter.repository.myTaskModel);
            owner.presenter.view.showSuccess();
        } else {
            owner.presenter.view.showNetError();
            if (response.haveMsg()) {
                AppHelper.showToast(response.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }
}
