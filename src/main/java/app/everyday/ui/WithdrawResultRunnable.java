/*
 * Finishes a lottery withdrawal on the main handler and hides the loading view. On success it
 * passes the parsed data to the request's handler. On failure, or if the activity is finishing, it
 * shows the message and calls handleString with null.
 */
package app.everyday.ui;

import android.widget.Toast;

import app.core.AppHelper;
import app.util.StringUtils;

import com.obrevel.sdk.http.HttpResponseBean;

public class WithdrawResultRunnable implements Runnable {
    public final WithdrawRequestRunnable request;
    public final HttpResponseBean response;

    public WithdrawResultRunnable(WithdrawRequestRunnable request,HttpResponseBean response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        AppHelper.hideLoading();
        if (response.success() && !StringUtils.isActivityFinishing(request.controller.activity)) {
            Everyday188Controller controller = this.request.controller;
            System.currentTimeMillis();
            request.param.handleObject(response.getDataBean());
        } else {
            AppHelper.showToast(response.getMsg(), Toast.LENGTH_LONG);
            request.param.handleString(null);
        }
        // Unlike the other result runnables, this one reloads the info after both branches.
        request.controller.loadInfo(false);
    }
}
