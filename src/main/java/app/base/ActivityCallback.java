package app.base;

/**
 * The three states of an SDK screen that loads its data: loading, network error, content.
 */
public interface ActivityCallback {
    /**
     * Called when loading the screen's data failed on the network.
     */
    void showNetError();

    void showLoading();

    void showSuccess();
}
