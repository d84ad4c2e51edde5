/*
 * Links the activity to the repository. Each call starts a request runnable on the AppConfig
 * executor, and the matching result runnable later updates the activity. It also holds the
 * countdown views shared by the info flow and the reward flow.
 */
package app.everyday.ui;

import android.widget.TextView;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class Everyday188Controller {
    public Everyday188Activity activity;
    public Everyday188Repository repository;

    /**
     * Set by RewardDialog.bindController and cleared by RewardDialog.dismiss;
     * RewardCountdownListener writes into it only while it is non-null.
     */
    public TextView countdownText;

    // ==================================计时器===================================
    public CountDownTextView countdownView;


    public void gainReward(String id, String type) {
        AppHelper.showLoading(activity);
        //type：1任务红包打开; 2限时红包; 3红包雨拆红包;4拼手气
        ((AppConfig)AppHelper.instance).getExecutor().execute(new RewardRequestRunnable(this, id, type));
    }

    public void loadInfo(boolean refresh) {
        if (refresh) {//执行刷新网络请求时，界面显示加载中
            activity.showLoading();
        }
        ((AppConfig)AppHelper.instance).getExecutor().execute(new GainInfoRequestRunnable(this));
    }

    public Everyday188Controller(Everyday188Activity activity) {
        this.activity = activity;
        repository = new Everyday188Repository();
    }
}
