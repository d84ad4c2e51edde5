package app.home.guide;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.AppConfig;
import app.core.AppHelper;

public class HomeFetchRunnable implements Runnable {
    public final HomePresenter presenter;

    public HomeFetchRunnable(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Blocking call on the executor thread; the result goes to the main handler because
        // binding touches views.
        HttpResponseBean response = HomeRepository.loadHome();
        ((AppConfig) AppHelper.instance).getMainHandler().post(new HomeResultRunnable(presenter, response));
    }
}
