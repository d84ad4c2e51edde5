/*
 * Starts a reward claim when its view is clicked: it shows the loading view on the presenter's
 * activity, then runs OpenBoxFetchRunnable on the app executor, and OpenBoxResultRunnable later
 * hides that loading.
 */
package app.cylatia;

import android.view.View;

import app.core.AppConfig;
import app.core.AppHelper;
import com.obrevel.sdk.daily_sign.CylaTiaActivity;

public class CylaTiaOpenListener implements View.OnClickListener {

    public final CylaTiaActivity activity;

    public CylaTiaOpenListener(CylaTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CylaTiaPresenter presenter = activity.presenter;
        AppHelper.showLoading(presenter.activity);
        ((AppConfig) AppHelper.instance).getExecutor().execute(new OpenBoxFetchRunnable(presenter));
    }
}
