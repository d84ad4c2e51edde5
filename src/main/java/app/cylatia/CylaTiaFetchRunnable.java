/*
 * Calls the model's fetchSignData on the executor thread that runs it, then posts the response
 * inside a CylaTiaResultRunnable to the main handler so the activity is updated there.
 */
package app.cylatia;

import app.core.AppConfig;
import app.core.AppHelper;
import com.obrevel.sdk.http.HttpResponseBean;

public class CylaTiaFetchRunnable implements Runnable {
    public final CylaTiaPresenter presenter;

    public CylaTiaFetchRunnable(CylaTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        HttpResponseBean bean = presenter.model.fetchSignData();
        ((AppConfig) AppHelper.instance).getMainHandler().post(new CylaTiaResultRunnable(this, bean));
    }
}
