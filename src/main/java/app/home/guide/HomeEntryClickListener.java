/*
 * Ties one HomeEntryBean to a click: tapping the view asks the activity to show its novice reward
 * dialog for that entry, which is fixed at construction.
 */
package app.home.guide;

import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

public class HomeEntryClickListener implements View.OnClickListener {
    public final SDKHomeActivity activity;
    public final HomeEntryBean bean;

    public HomeEntryClickListener(SDKHomeActivity activity, HomeEntryBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.showNoviceRewardDialog(bean);
    }
}
