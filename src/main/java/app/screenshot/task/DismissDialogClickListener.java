/*
 * Closes the abandon confirmation dialog when its continue task button is clicked, leaving the
 * task and the activity untouched.
 */
package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;

public class DismissDialogClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public DismissDialogClickListener(AbandonClickListener outer, CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
