/*
 * Runs on the app executor to request the lottery withdrawal for an id, then posts a
 * WithdrawResultRunnable with the response to the main handler.
 */
package app.everyday.ui;

import app.core.AppConfig;
import app.core.AppHelper;
import app.net.request.NoOpResponseHandler;

import com.obrevel.sdk.http.HttpResponseBean;

public class WithdrawRequestRunnable implements Runnable {
    public final Everyday188Controller controller;
    public final String id;
    /**
     * Receives the outcome in WithdrawResultRunnable: handleObject on success, handleString(null)
     * otherwise.
     */
    public final NoOpResponseHandler param;

    @Override
    public void run() {
        HttpResponseBean resultBean = controller.repository.withdrawLottery(id);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new WithdrawResultRunnable(this, resultBean));
    }

    public WithdrawRequestRunnable(Everyday188Controller controller, String id, NoOpResponseHandler param) {
        this.controller = controller;
        this.id = id;
        this.param = param;
    }
}
