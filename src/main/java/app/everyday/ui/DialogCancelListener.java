/*
 * Dismisses the given dialog on click. The lottery dialog listener passed to the constructor is
 * not kept.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener
{
    public final AlertDialog dialog;

    public DialogCancelListener(LotteryDialogListener LotteryDialogListener, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
