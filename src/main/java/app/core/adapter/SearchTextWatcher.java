/*
 * Keeps the search screen's clear button in step with the input: after each edit the button is
 * shown when the text has at least one character.
 */
package app.core.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;

public class SearchTextWatcher implements TextWatcher {
    public final SearchCPLActivity activity;

    public SearchTextWatcher(SearchCPLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty or null field reserves no space for the
            // button.
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
