/*
 * Click handler that dismisses the AlertDialog it was given; of its two constructor arguments it
 * keeps only the dialog, and the task details activity is dropped.
 */
package app.core.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class DialogDismissListener2 implements View.OnClickListener {
        public final AlertDialog dialog;

        public DialogDismissListener2(CPLTaskDetailsActivity a, AlertDialog d) {
            dialog = d;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
