/*
 * Carries the form values of one feedback upload. run sends them, together with the view's images,
 * through the model and waits for the network. It then posts the resulting Bundle to the main
 * handler as a FeedbackUiRunnable.
 */
package app.core.task;

import android.os.Bundle;

import app.core.AppConfig;
import app.core.AppHelper;

public class FeedbackUploadRunnable implements Runnable {
    public final FeedbackPresenter presenter;
    public final String game_account;
    public final int reason;
    public final String more_info;

    public FeedbackUploadRunnable(FeedbackPresenter feedbackPresenter, String account, int selectedIndex, String msg) {
        presenter = feedbackPresenter;
        game_account = account;
        // reason holds the index of the selected option.
        reason = selectedIndex;
        more_info = msg;
    }

    @Override
    public void run() {
        Bundle data = presenter.model.submitFeedback(presenter.view.getUploadImages(), game_account, reason, more_info);
        ((AppConfig) AppHelper.instance).getMainHandler().post(new FeedbackUiRunnable(this, data));

    }
}
