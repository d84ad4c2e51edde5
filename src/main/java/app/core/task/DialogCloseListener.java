/*
 * Click handler that only dismisses the AlertDialog passed in; of the two constructor arguments
 * only the dialog is kept, and the feedback activity is not stored.
 */
package app.core.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class DialogCloseListener implements View.OnClickListener {
        public final AlertDialog dialog;

        public DialogCloseListener(CplFeedbackActivity a, AlertDialog d) {
            dialog = d;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
