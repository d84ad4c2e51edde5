package app.home.guide;

import com.obrevel.sdk.home_page.SDKHomeActivity;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * Loads the home data off the main thread and binds it to the home screen.
 */
public class HomePresenter {
    public final SDKHomeActivity activity;

    public HomePresenter(SDKHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Pass false for a silent reload, such as the one after a reward claim; the fetch always runs
     * on the executor.
     */
    public void refresh(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        ((AppConfig) AppHelper.instance).getExecutor().execute(new HomeFetchRunnable(this));
    }
}
