package app.home.guide;

import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

import app.core.adapter.TaskClickListener;

/**
 * Novice dialog: opens the offered random task's detail screen.
 */
public class RandomTaskClickListener implements View.OnClickListener {
    public final SDKHomeActivity activity;
    public final HomeEntryBean slideEntry;

    public RandomTaskClickListener(SDKHomeActivity activity, HomeEntryBean slideEntry) {
        this.activity = activity;
        this.slideEntry = slideEntry;
    }

    @Override
    public void onClick(View v) {
        // randomTaskBean is read at click time, so after a swap the task currently shown is the
        // one opened.
        new TaskClickListener(null, slideEntry.randomTaskBean).onClick(v);
    }
}
