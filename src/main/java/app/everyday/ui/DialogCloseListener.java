/*
 * Closes the given dialog when clicked. The result callback argument is accepted but not stored.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.view.View;

public class DialogCloseListener implements View.OnClickListener
{

    public final AlertDialog dialog;

    public DialogCloseListener(WithdrawResultCallback owner, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
