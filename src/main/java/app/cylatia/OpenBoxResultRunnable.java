/*
 * Shows the outcome of a reward claim on the main handler's thread: a dialog with the reward on
 * success, and a toast otherwise.
 */
package app.cylatia;

import android.widget.Toast;

import com.obrevel.sdk.R;
import com.obrevel.sdk.daily_sign.CylaTiaModel;
import com.obrevel.sdk.http.HttpResponseBean;
import app.core.AppHelper;
import app.dialog.AdDialogFactory;

public class OpenBoxResultRunnable implements Runnable {
    public final OpenBoxFetchRunnable fetchTask;
    public final HttpResponseBean bean;

    public OpenBoxResultRunnable(OpenBoxFetchRunnable fetchTask, HttpResponseBean bean) {
        this.fetchTask = fetchTask;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Hides the loading shown by CylaTiaOpenListener on both the success and the failure
        // path.
        AppHelper.hideLoading();
        if (bean.success()) {
            // The response's data bean is cast to CylaTiaModel.OpenBoxResult for its title and
            // subtitle, and the 我知道了 (Got it) button gets an OpenBoxDialogListener, so closing the
            // reward reloads the sign data.
            AdDialogFactory.showAdDialog(fetchTask.presenter.activity,
                    true,
                    R.mipmap.public_pop_top_money_icon,
                    ((CylaTiaModel.OpenBoxResult) bean.getDataBean()).title,
                    "", ((CylaTiaModel.OpenBoxResult) bean.getDataBean()).subtitle,
                    null, true, false, null, "我知道了",
                    new OpenBoxDialogListener(this), false, null, null);
        } else {
            // The failure toast shows the response's own message text.
            AppHelper.showToast(bean.getMsg(), Toast.LENGTH_LONG);
        }
    }
}
