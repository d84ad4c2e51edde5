/*
 * On click, initializes AppHelper with the controller's activity, then hands a
 * DialogRequestRunnable for that controller to the executor from AppConfig.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

import app.core.AppConfig;
import app.core.AppHelper;

public class LotteryRefreshListener implements View.OnClickListener {
    public final Everyday188Activity activity;

    public LotteryRefreshListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Everyday188Controller presenter = activity.mController;
        // Initialization comes first because the executor is read from AppHelper.instance on the
        // next line.
        AppHelper.init(presenter.activity);
        ((AppConfig) AppHelper.instance).getExecutor().execute(new DialogRequestRunnable(presenter));
    }
}
