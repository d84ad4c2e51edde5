/*
 * Click handler that closes a dialog and then finishes its activity; the dialog is dismissed first
 * so it is not left attached to a window that is going away.
 */
package app.core.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;

    public DialogDismissListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();

    }
}
