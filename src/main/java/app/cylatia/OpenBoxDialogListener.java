/*
 * Reloads sign data when the reward dialog's button is clicked, calling refresh(false) so no
 * loading view appears.
 */
package app.cylatia;

import android.view.View;

public class OpenBoxDialogListener implements View.OnClickListener {

    public final OpenBoxResultRunnable boxTask;

    public OpenBoxDialogListener(OpenBoxResultRunnable boxTask) {
        this.boxTask = boxTask;
    }

    @Override
    public void onClick(View v) {
        boxTask.fetchTask.presenter.refresh(false);
    }
}
