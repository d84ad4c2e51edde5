/*
 * The confirm button of PauseWarningCall's dialog only dismisses the dialog and leaves the
 * download untouched, so it keeps going.
 */
package app.question.task.ui;

import android.view.View;

import app.dialog.CommonDialog;

public class ContinueEarnListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public ContinueEarnListener(PauseWarningCall call, CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
