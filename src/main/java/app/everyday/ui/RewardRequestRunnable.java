/*
 * Runs on the app executor to claim a reward with the given id and type through the repository. It
 * then posts a RewardResultRunnable with the response to the main handler, which hides the loading
 * view shown by Everyday188Controller.gainReward.
 */
package app.everyday.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;

public class RewardRequestRunnable implements Runnable {
    public final Everyday188Controller controller;
    public final String id;
    public final String type;

    public RewardRequestRunnable(Everyday188Controller controller, String id, String type) {
        this.controller = controller;
        this.id = id;
        this.type = type;
    }

    @Override
    public void run() {
        HttpResponseBean resultBean = controller.repository.gainReward(id, type);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new RewardResultRunnable(this, resultBean));
    }
}
