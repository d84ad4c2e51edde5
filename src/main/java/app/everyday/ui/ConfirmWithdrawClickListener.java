/*
 * Claims the reward for a dialog's id with type "4" through the activity's controller. The
 * controller shows a loading view and, on success, opens a RewardDialog.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ConfirmWithdrawClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final DialogBean dialog;

    public ConfirmWithdrawClickListener(Everyday188Activity activity, DialogBean dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.mController.gainReward(dialog.id, "4");
    }
}
