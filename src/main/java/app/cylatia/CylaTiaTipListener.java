/*
 * Shows a long toast telling how many tasks remain before a box can be opened.
 */
package app.cylatia;

import android.view.View;
import android.widget.Toast;

import common.util.TextBuilder;
import app.core.AppHelper;
import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.daily_sign.CylaTiaBoxBean;

public class CylaTiaTipListener implements View.OnClickListener {
    public final CylaTiaBoxBean bean;

    public CylaTiaTipListener(CylaTiaActivity activity, CylaTiaBoxBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The count is require_amount minus complete_amount, so a box needing 5 with 3 done shows
        // 还差2个任务即可打开 (2 tasks left to open).
        AppHelper.showToast(TextBuilder.create("还差")
                .append(bean.require_amount - bean.complete_amount)
                .append("个任务即可打开").toString(), Toast.LENGTH_LONG);
    }
}
