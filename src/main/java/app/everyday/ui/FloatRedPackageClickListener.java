/*
 * When the floating countdown view is tapped, claims the limited red package of the callback's
 * bean through the activity's controller.
 */
package app.everyday.ui;

import android.view.View;

public class FloatRedPackageClickListener implements View.OnClickListener
{
    public final CountdownCallback owner;

    public FloatRedPackageClickListener(CountdownCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.activity.mController.gainReward(owner.bean.limitedRedPackage.id, "2");
    }
}
