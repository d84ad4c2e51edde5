/*
 * Runs the limited red-package countdown. Each tick writes the remaining time to the activity's
 * countdown view and, if the reward dialog is open, to that dialog's action button. When the
 * countdown finishes, both views switch to an open-icon background and get click listeners that
 * claim the reward through the controller. Those listeners read this callback's activity and bean.
 */
package app.everyday.ui;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

import app.util.StringUtils;

public class CountdownCallback implements app.dialog.CountdownCallback
{
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    @Override
    public void onTick(int l)
    {
        String time = StringUtils.formatCountdown(l);
        // Keeps the text from index 3 on, so formatCountdown's result must have at least three
        // characters.
        String formatedTime = time.substring(3);
        activity.countdownTimeLimited.setText(formatedTime);
        // The reward dialog may not exist yet, so its button is updated only when it is set.
        if (activity.rewardDialog != null)
            activity.rewardDialog.actionButton.setText(formatedTime);
    }

    @Override
    public void onFinish()
    {
        activity.countdownTimeLimited.setBackgroundResource(R.mipmap.tt_float_timered_open);
        activity.countdownTimeLimited.setText(null);
        // The listener reaches activity and bean through this callback, so a tap claims this
        // bean's limited red package.
        activity.countdownTimeLimited.setOnClickListener(new FloatRedPackageClickListener(this));

        if (activity.rewardDialog != null)
        {
            activity.rewardDialog.actionButton.setText(null);
            activity.rewardDialog.actionButton.setBackgroundResource(R.mipmap.tt_redbox_btnkai_icon);
            activity.rewardDialog.actionButton.setOnClickListener(new FloatRedPackageDismissListener(this));
        }
    }

    public CountdownCallback(Everyday188Activity activity, Everyday188ModelBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }
}
