/*
 * The "continue earning" button of PauseDialogCall's dialog only dismisses the dialog, so the
 * download keeps running.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;

public class ContinueDialogListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public ContinueDialogListener(PauseDialogCall call, CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
