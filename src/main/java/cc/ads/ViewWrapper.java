/*
 * Adapts a View to ContextProvider by returning the wrapped view's own Context.
 */
package cc.ads;

import android.content.Context;
import android.view.View;

public class ViewWrapper implements ContextProvider {

    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public Context getContext() {
        return view.getContext();
    }
}
