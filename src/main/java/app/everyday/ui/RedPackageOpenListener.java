/*
 * On click, asks the activity to show the bean's limited red package. Unlike
 * RedPackageClickListener, it does not call gainReward itself.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

public class RedPackageOpenListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    public RedPackageOpenListener(Everyday188Activity activity, Everyday188ModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.showLimitedRedPackage(bean.limitedRedPackage);
    }
}
