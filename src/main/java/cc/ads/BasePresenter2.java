package cc.ads;

import com.seltalia.beans.b.WenshuApplication;

/**
 * Presenter without a view: it keeps the application passed to {@link #init} and reaches the
 * API service through it.
 */
public class BasePresenter2 {

    private WenshuApplication application;

    public void init(WenshuApplication application) {
        this.application = application;
    }

    public WenshuApplication getApplication() {
        return application;
    }

    /**
     * init must run first, or this throws NullPointerException.
     */
    public ApiService3 getLoanService() {
        return application.getRequestHelper();
    }
}
