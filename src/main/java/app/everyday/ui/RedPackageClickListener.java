/*
 * On click, claims the bean's limited red package through the activity's controller. It passes "2"
 * as the second argument, the same value the floating countdown listeners use.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

public class RedPackageClickListener implements View.OnClickListener
{
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    public RedPackageClickListener(Everyday188Activity activity, Everyday188ModelBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        activity.mController.gainReward(bean.limitedRedPackage.id, "2");
    }
}
