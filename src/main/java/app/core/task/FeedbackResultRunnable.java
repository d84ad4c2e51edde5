/*
 * UI-thread half of the feedback fetch: on success it binds the record the model just stored and
 * then reveals the content; on failure it shows the load-error state.
 */
package app.core.task;

import com.obrevel.sdk.http.HttpResponseBean;

public class FeedbackResultRunnable implements Runnable {
    public final FeedbackFetchRunnable fetchRunnable;
    public final HttpResponseBean responseBean;

    public FeedbackResultRunnable(FeedbackFetchRunnable feedbackFetchRunnable, HttpResponseBean responseBean) {
        fetchRunnable = feedbackFetchRunnable;
        this.responseBean = responseBean;
    }

    @Override
    public void run() {
        if (responseBean.success()) {
            // Binding comes before showContent so the content appears already filled in.
            fetchRunnable.presenter.view.bindFeedback(fetchRunnable.presenter.model.feedback);
            fetchRunnable.presenter.view.showContent();
        } else {
            fetchRunnable.presenter.view.showLoadError();
        }
    }
}
