/*
 * Click handler for the feedback screen that dismisses the given dialog and then finishes the
 * feedback activity, so one tap closes both.
 */
package app.core.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackDismissListener implements View.OnClickListener {
        public final CplFeedbackActivity activity;
        public final AlertDialog dialog;

        public FeedbackDismissListener(CplFeedbackActivity a, AlertDialog d) {
            activity = a;
            dialog = d;
        }
        @Override
        public void onClick(View v) {
            // The dialog is dismissed first, so it is closed before its host activity finishes.
            dialog.dismiss();
            activity.finish();
        }
    }
