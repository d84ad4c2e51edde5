package cc.ads;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

/**
 * Views that scroll by themselves: a touch inside them is not looked into further.
 */
public class ViewUtils {

    public static boolean isExcluded(View view) {
        // A custom view counts as excluded when it only implements NestedScrollingChild or
        // NestedScrollingParent.
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild || view instanceof NestedScrollingParent;
    }
}
