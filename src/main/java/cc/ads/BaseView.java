package cc.ads;

import com.seltalia.beans.b.WenshuApplication;

/**
 * What every presenter may call back on its screen.
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    /**
     * BaseFragment ignores a null or empty msg.
     */
    void showToast(String msg);

    WenshuApplication getBaseApplication();
}
