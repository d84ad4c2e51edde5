/*
 * Background step of loading feedback: it fetches the record through the presenter's model, which
 * blocks. It then posts a FeedbackResultRunnable to the main handler so that the view is updated
 * on the UI thread.
 */
package app.core.task;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.http.HttpResponseBean;

public class FeedbackFetchRunnable implements Runnable {
    public final FeedbackPresenter presenter;
    public final String id;

    public FeedbackFetchRunnable(FeedbackPresenter feedbackPresenter, String id) {
        this.presenter = feedbackPresenter;
        this.id = id;
    }

    @Override
    public void run() {
        HttpResponseBean responseBean = presenter.model.fetchFeedback(id);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new FeedbackResultRunnable(this, responseBean));
    }
}
