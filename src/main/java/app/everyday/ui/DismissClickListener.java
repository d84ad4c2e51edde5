/*
 * Closes an InitialDialog without running its buttonListener; the dialog wires it to the close
 * view.
 */
package app.everyday.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final InitialDialog dialog;

    public DismissClickListener(InitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
