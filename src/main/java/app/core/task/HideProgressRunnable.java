/*
 * Runnable that hides the activity's feedback hint view by setting it to GONE, so the view also
 * stops taking layout space.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class HideProgressRunnable implements Runnable {
        public final CPLTaskDetailsActivity activity;

        public HideProgressRunnable(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public void run() {
            activity.feedbackHintView.setVisibility(View.GONE);
        }
    }
