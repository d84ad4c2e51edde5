/*
 * Click handler that forwards the click to the activity's high reward button through performClick,
 * so that button's own listener does the work.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class ProxyClickListener implements View.OnClickListener{
        public final CPLTaskDetailsActivity activity;

        public ProxyClickListener(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public void onClick(View v) {
            activity.highRewardButton.performClick();
        }
    }
