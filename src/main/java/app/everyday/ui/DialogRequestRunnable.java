/*
 * Runs on the app executor to fetch the dialog data through the repository. It then posts a
 * DialogResultRunnable carrying the response to the main handler, because handling the result
 * touches the activity's UI.
 */
package app.everyday.ui;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;

public class DialogRequestRunnable implements Runnable{
    public final Everyday188Controller controller;

    @Override
    public void run() {
        HttpResponseBean response = controller.repository.loadDialog();
        ((AppConfig) AppHelper.instance).getMainHandler().post(new DialogResultRunnable(this, response));
    }

    public DialogRequestRunnable(Everyday188Controller controller) {
        this.controller = controller;
    }
}
