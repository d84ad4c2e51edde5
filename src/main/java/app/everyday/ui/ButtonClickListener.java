/*
 * Handles the action button of an InitialDialog: it runs the dialog's buttonListener when one is
 * set, then dismisses the dialog in every case.
 */
package app.everyday.ui;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener{
    public final InitialDialog dialog;

    public ButtonClickListener(InitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onClick(v);
        }
        dialog.dismiss();
    }
}
