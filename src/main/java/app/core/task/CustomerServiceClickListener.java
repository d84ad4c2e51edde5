/*
 * Click handler for the feedback screen that opens the customer service web view through
 * CustomerServiceWebview.start, passing the feedback activity given at construction; the clicked
 * view is not read.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;

public class CustomerServiceClickListener implements View.OnClickListener {
        public final CplFeedbackActivity activity;

        @Override
        public void onClick(View v) {
            CustomerServiceWebview.start(activity);
        }

        public CustomerServiceClickListener(CplFeedbackActivity a) {
            activity = a;
        }
    }
