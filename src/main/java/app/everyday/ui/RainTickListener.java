/*
 * Shows the rain's remaining seconds on each tick. When the rain ends with the dialog still open,
 * it claims the rain reward (type "3") for the dialog's id and dismisses the dialog 1000 ms later.
 */
package app.everyday.ui;

import app.core.AppConfig;
import app.core.AppHelper;
import app.dialog.CountdownCallback;

public class RainTickListener implements CountdownCallback {
    public final RainPhaseCountdown owner;

    public RainTickListener(RainPhaseCountdown owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(int time) {
        owner.rainCountdownView.setText(time + "s");
    }

    @Override
    public void onFinish() {
        if (!owner.dialog.isShowing()) {
            return;
        }
        owner.activity.mController.gainReward(owner.dataBean.id, "3");
        ((AppConfig)AppHelper.instance).getMainHandler().postDelayed(new DismissDialogRunnable(this),1000);
    }
}
