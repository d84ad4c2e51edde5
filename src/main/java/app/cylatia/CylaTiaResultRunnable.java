/*
 * Applies the result of a sign-data fetch to the activity, on the main handler's thread.
 */
package app.cylatia;

import com.obrevel.sdk.http.HttpResponseBean;

public class CylaTiaResultRunnable implements Runnable {
    public final CylaTiaFetchRunnable task;
    public final HttpResponseBean bean;

    public CylaTiaResultRunnable(CylaTiaFetchRunnable task, HttpResponseBean bean) {
        this.task = task;
        this.bean = bean;
    }

    @Override
    public void run() {
        // On success the activity is bound from the model's signData field, not from the response
        // bean; a failed response shows the network error view instead.
        if (bean.success()) {
            task.presenter.activity.bindSignInfo(task.presenter.model.signData);
            task.presenter.activity.showSuccess();
        } else {
            task.presenter.activity.showNetError();
        }
    }
}
