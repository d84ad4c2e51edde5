/*
 * Runs on the app executor to load the page info through the repository, which also stores the
 * model. It then posts a GainInfoRunnable with the response to the main handler.
 */
package app.everyday.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;

public class GainInfoRequestRunnable implements Runnable{
    public final Everyday188Controller controller;

    @Override
    public void run() {
        HttpResponseBean resultBean = controller.repository.loadEveryday188Info();
        ((AppConfig)AppHelper.instance).getMainHandler().post(new GainInfoRunnable(this,resultBean));
    }

    public GainInfoRequestRunnable(Everyday188Controller controller) {
        this.controller = controller;
    }
}
