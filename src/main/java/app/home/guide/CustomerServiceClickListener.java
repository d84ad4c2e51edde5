/*
 * Opens the customer service web page when any view it is set on is clicked, starting it with that
 * view's context.
 */
package app.home.guide;

import android.view.View;

import com.obrevel.sdk.customer_service.CustomerServiceWebview;

public class CustomerServiceClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        CustomerServiceWebview.start(view.getContext());
    }
}
