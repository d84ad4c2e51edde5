package cc.ads;

import com.seltalia.beans.b.WenshuApplication;

/**
 * Holds the attached view and reaches the application's API service. After
 * {@link #detachView()} the view is gone and {@link #isViewDetached()} is true.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewDetached() {
        return view == null;
    }

    /**
     * Null after detachView. Async callbacks check isViewDetached before using it.
     */
    public V getView() {
        return view;
    }

    public WenshuApplication getApplication() {
        return WenshuApplication.getContext();
    }

    /**
     * Fetched from the application on every call, not cached.
     */
    public ApiService3 getLoanService() {
        return getApplication().getRequestHelper();
    }
}
