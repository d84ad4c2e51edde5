/*
 * On each tick, writes the remaining claim time, formatted by StringUtils.formatCountdown, into
 * the controller's countdownText.
 */
package app.everyday.ui;

import android.widget.TextView;

import app.dialog.CountdownCallback;
import app.util.StringUtils;
import common.util.TextBuilder;

public class RewardCountdownListener implements CountdownCallback {
    public final GainInfoRunnable owner;

    public RewardCountdownListener(GainInfoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(int time) {
        TextView view = owner.gainTask.controller.countdownText;
        // countdownText is null whenever no RewardDialog is bound, and then the tick changes
        // nothing on screen.
        if (view != null) {
            view.setText(TextBuilder.create("领取剩余时间：").append(StringUtils.formatCountdown(time)).toString());
        }
    }

    @Override
    public void onFinish() {

    }
}
