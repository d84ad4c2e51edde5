/*
 * Handles the confirm button of a RewardDialog: it runs the dialog's confirmListener if one is
 * set, then dismisses the dialog in every case.
 */
package app.everyday.ui;

import android.view.View;

public class RewardConfirmClickListener implements View.OnClickListener {
    public final RewardDialog dialog;

    public RewardConfirmClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }
}
