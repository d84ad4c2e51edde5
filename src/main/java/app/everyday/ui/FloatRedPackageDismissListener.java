/*
 * Claims the limited red package through the controller, then dismisses the reward dialog. That
 * dialog must still be set on the activity.
 */
package app.everyday.ui;

import android.view.View;

public class FloatRedPackageDismissListener implements View.OnClickListener
{
    public final CountdownCallback owner;

    public FloatRedPackageDismissListener(CountdownCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        this.owner.activity.mController.gainReward(owner.bean.limitedRedPackage.id, "2");
        this.owner.activity.rewardDialog.dismiss();
    }
}
