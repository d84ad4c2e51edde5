/*
 * Confirm-button handler for CommonDialog: it runs the dialog's confirmCallback if one was set,
 * and then always dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public ConfirmClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.confirmCallback != null) {
            dialog.confirmCallback.onClick(v);
        }
        dialog.dismiss();
    }
}
