package app.home.guide;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.http.HttpResponseBean;

/**
 * Binds a home load on the main thread: content and entries on success, the error view otherwise.
 */
public class HomeResultRunnable implements Runnable {
    public final HomePresenter presenter;
    public final HttpResponseBean response;

    public HomeResultRunnable(HomePresenter presenter, HttpResponseBean response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void run() {
        SDKHomeActivity activity = presenter.activity;
        // The activity may have closed while the request ran; nothing is bound to a finishing
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        // A success without data counts as an error too, so the cast below never sees null.
        if (!response.success() || response.dataBean == null) {
            activity.showNetError();
            return;
        }
        SdkHomeModelBean bean = (SdkHomeModelBean) response.dataBean;
        activity.showSuccess();
        activity.showCplTaskList(bean);
        activity.updateTabs(bean);
        activity.showMyTasks(bean.my_task_list);
        activity.showFloatEntry(bean.floatEntry);
        activity.showSlideEntry(bean.slideEntry);
        // Dispatching and opening a requested task come after all binding, so they run on a screen
        // already filled from this bean.
        activity.dispatchEntry(bean);
        activity.openMyTaskIfRequested();
    }
}
