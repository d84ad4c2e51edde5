/*
 * Handles a tap on a search suggestion by copying its keyword into the activity's search box and
 * then clicking the search button, so a tapped suggestion runs through the same search path as a
 * typed query.
 */
package app.core.adapter;

import android.view.View;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;

public class SearchSuggestionClickListener implements View.OnClickListener {
    public final SearchCPLActivity activity;
    public final String keyword;

    public SearchSuggestionClickListener(SearchCPLActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText(keyword);
        activity.searchButton.performClick();
    }
}
