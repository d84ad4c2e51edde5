/*
 * Ties one HomeEntryBean to a click: tapping the view launches the bean with the activity, where
 * HomeEntryClickListener shows the reward dialog instead.
 */
package app.home.guide;

import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

public class HomeEntryLaunchListener implements View.OnClickListener {
    public final SDKHomeActivity activity;
    public final HomeEntryBean bean;

    public HomeEntryLaunchListener(SDKHomeActivity activity, HomeEntryBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        bean.launch(activity);
    }
}
