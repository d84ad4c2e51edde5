package app.home.guide;

import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

import app.imageload.ImageLoader;

/**
 * Novice dialog "swap": picks another random task and shows it.
 */
public class RandomTaskRefreshListener implements View.OnClickListener {
    public final SDKHomeActivity activity;
    public final HomeEntryBean slideEntry;
    public final View logo;
    public final TextView title;
    public final TextView subTitle;

    public RandomTaskRefreshListener(SDKHomeActivity activity, HomeEntryBean slideEntry, View logo, TextView title, TextView subTitle) {
        this.activity = activity;
        this.slideEntry = slideEntry;
        this.logo = logo;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public void onClick(View v) {
        // Replaces randomTaskBean in the shared entry, so the dialog's open-task listener uses the
        // new task as well; the three views are refreshed from it.
        slideEntry.initRandomTaskBean();
        ImageLoader.getInstance().load(slideEntry.randomTaskBean.app_logo, logo);
        title.setText(slideEntry.randomTaskBean.app_name);
        subTitle.setText(slideEntry.randomTaskBean.subtitle);
    }
}
