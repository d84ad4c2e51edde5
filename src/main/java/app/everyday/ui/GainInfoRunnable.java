/*
 * Applies the info response on the main handler. On success it renders the stored model, restarts
 * the claim countdown, shows the model's dialog and switches the activity to its content state. On
 * failure it shows the network error state.
 */
package app.everyday.ui;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.http.HttpResponseBean;

public class GainInfoRunnable implements Runnable {
    public final GainInfoRequestRunnable gainTask;
    public final HttpResponseBean response;

    public GainInfoRunnable(GainInfoRequestRunnable gainTask, HttpResponseBean response) {
        this.gainTask = gainTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.success()) {
            Everyday188Controller controller = gainTask.controller;
            controller.activity.renderData(controller.repository.modelBean);
            // The countdown view is created once per controller and then reused, so later reloads
            // restart the same countdown instead of creating new ones.
            if (controller.countdownView == null) {
                controller.countdownView = new CountDownTextView(controller.activity);
            }
            controller.countdownView.startCountDown(controller.repository.modelBean.countdown, 1000, new RewardCountdownListener(this));
            controller.activity.showDialog(controller.repository.modelBean.dialogBean);
            gainTask.controller.activity.showSuccess();
        } else {
            gainTask.controller.activity.showNetError();
        }
    }
}
