package app.home.guide;

import android.widget.AbsListView;

import com.obrevel.sdk.home_page.SDKHomeActivity;

/**
 * Keeps the CPL category buttons in step with the list while it scrolls.
 */
public class HomeScrollListener implements AbsListView.OnScrollListener {
    public final SDKHomeActivity activity;

    public HomeScrollListener(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has nothing to sync to. This runs on every scroll frame, so the sync
        // should stay cheap.
        if (totalItemCount > 0) {
            activity.syncCategorySelection();
        }
    }
}
