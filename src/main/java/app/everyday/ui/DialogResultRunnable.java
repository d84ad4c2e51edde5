/*
 * Handles the response to the dialog request on the main handler. It hides the loading view first
 * in every case. It then either refreshes the page info and opens the dialog that matches the
 * returned type, or shows the response message as a long toast.
 */
package app.everyday.ui;

import android.widget.Toast;

import app.core.AppHelper;
import app.util.StringUtils;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.http.HttpResponseBean;

public class DialogResultRunnable implements Runnable {
    public final DialogRequestRunnable request;
    public final HttpResponseBean response;

    public DialogResultRunnable(DialogRequestRunnable request, HttpResponseBean response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        AppHelper.hideLoading();
        // A finishing activity is treated like a failed response, so no dialog is opened on a
        // screen that is closing; the toast branch runs instead.
        if (response.success() && !StringUtils.isActivityFinishing(request.controller.activity)) {
            //领取任务完成
            request.controller.loadInfo(false);
            DialogBean dialog = (DialogBean) response.getDataBean();
            if (dialog.isTimeLimitedRedPackage()) {//限时红包
                request.controller.activity.showLimitedRedPackage(dialog);
            } else if (dialog.isRedPackageRainType()) {//红包雨
                request.controller.activity.showRedPackageRain(dialog);
            } else if (dialog.isFortuneType()) {//拼手气红包
                request.controller.activity.showLuckyRedPackage(dialog);
            } else {
                // A dialog of none of the three checked types closes the activity instead of
                // showing anything.
                request.controller.activity.finish();
            }
        } else {
            AppHelper.showToast(response.getMsg(), Toast.LENGTH_LONG);
        }
    }
}
