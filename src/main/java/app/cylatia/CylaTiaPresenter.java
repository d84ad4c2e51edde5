package app.cylatia;

import app.core.AppConfig;
import app.core.AppHelper;
import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.daily_sign.CylaTiaModel;

/**
 * Links the activity and model; a new CylaTiaModel is created for every presenter.
 */
public class CylaTiaPresenter {

    public CylaTiaActivity activity;
    public CylaTiaModel model;

    public CylaTiaPresenter(CylaTiaActivity activity) {
        this.activity = activity;
        model = new CylaTiaModel();
    }

    /**
     * Starts a background sign-data fetch, with an optional loading view; the result comes back
     * through CylaTiaResultRunnable.
     */
    public void refresh(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        ((AppConfig) AppHelper.instance).getExecutor().execute(new CylaTiaFetchRunnable(this));
    }
}
