/*
 * Wraps a click listener so that an optional ClickInterceptor runs first. If the interceptor
 * returns true, the click stops there; otherwise, or when none is set, it reaches the delegate.
 */
package app.view.intercept;

import android.view.View;

public class InterceptingClickListener implements View.OnClickListener {
    public View.OnClickListener delegate;
    public ClickInterceptor interceptor;

    public InterceptingClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        if (interceptor != null && interceptor.call()) {
            // 已拦截
            return;
        }
        delegate.onClick(view);
    }

}
