/*
 * Connects the CPL feedback screen to CplFeedbackModel. submit shows progress and starts the
 * record fetch on the shared executor; the result comes back through FeedbackResultRunnable.
 */
package app.core.task;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackPresenter {
    public CplFeedbackActivity view;
    public CplFeedbackModel model;

    public FeedbackPresenter(CplFeedbackActivity view) {
        this.view = view;
        model = new CplFeedbackModel();

    }

    public void submit(String id) {
        view.showProgress();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new FeedbackFetchRunnable(this, id));
    }


}
