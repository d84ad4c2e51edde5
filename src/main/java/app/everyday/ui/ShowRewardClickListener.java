/*
 * Opens a RewardDialog with a fixed 8.80 cash reward and balance 8.8, bound to the activity's
 * controller. setBalance shows this as 1.20 short of 10, with the bar 88% full.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ShowRewardClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;

    public ShowRewardClickListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RewardDialog rewardDialog = new RewardDialog(v.getContext());
        rewardDialog.typeView.setText("现金大红包");
        rewardDialog.rewardView.setText("￥8.80");
        rewardDialog.setBalance(8.8f).bindController(activity.mController).show();
    }
}
