/*
 * Wraps a click listener so the dialog is dismissed after the listener runs; a null listener just
 * dismisses. AdDialogFactory uses it for the confirm button.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissOnClickListener implements View.OnClickListener {

    public final View.OnClickListener listener;
    public final AlertDialog dialog;

    public DismissOnClickListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(v);
        }
        this.dialog.dismiss();
    }
}
