/*
 * Cancel-button handler for CommonDialog: it runs the dialog's cancelCallback if one is set, and
 * then always dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.dialog.cancelCallback != null) {
            this.dialog.cancelCallback.onClick(v);
        }
        this.dialog.dismiss();
    }
}
