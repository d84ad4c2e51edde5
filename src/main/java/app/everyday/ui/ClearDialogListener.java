/*
 * When the dialog it is attached to is dismissed, it resets the activity's rewardDialog field to
 * null, so that field no longer refers to a closed dialog.
 */
package app.everyday.ui;

import android.content.DialogInterface;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ClearDialogListener implements DialogInterface.OnDismissListener {
    public final Everyday188Activity activity;

    public ClearDialogListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.rewardDialog = null;
    }
}
