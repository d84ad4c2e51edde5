/*
 * Claims the sign reward through the model on the executor thread that runs it, then posts the
 * response as an OpenBoxResultRunnable to the main handler for display.
 */
package app.cylatia;

import app.core.AppConfig;
import app.core.AppHelper;
import com.obrevel.sdk.http.HttpResponseBean;

public class OpenBoxFetchRunnable implements Runnable {
    public final CylaTiaPresenter presenter;

    public OpenBoxFetchRunnable(CylaTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        HttpResponseBean bean = presenter.model.claimSignReward();
        ((AppConfig) AppHelper.instance).getMainHandler().post(new OpenBoxResultRunnable(this, bean));
    }
}
