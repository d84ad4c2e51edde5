/*
 * Finishes a reward claim on the main handler and hides the loading view. On success it reloads
 * the page info without a loading view and opens a RewardDialog with the reward and balance. On
 * failure, or if the activity is finishing, it shows the response message as a long toast.
 */
package app.everyday.ui;

import android.widget.Toast;

import app.core.AppHelper;
import app.util.StringUtils;

import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

public class RewardResultRunnable implements Runnable{
    public final RewardRequestRunnable request;
    public final HttpResponseBean response;

    public RewardResultRunnable(RewardRequestRunnable request,HttpResponseBean response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        AppHelper.hideLoading();
        if (response.success() && !StringUtils.isActivityFinishing(request.controller.activity)) {
            Everyday188Controller controller = request.controller;
            System.currentTimeMillis();
            request.controller.loadInfo(false);
            WithdrawLotteryResultBean result = (WithdrawLotteryResultBean) response.getDataBean();
            // The label defaults to the task red packet, which covers type "1" and any unknown
            // type. Types "2", "3" and "4" pick their own labels; for example, "3" from the rain
            // gives the rain label.
            String type = "任务红包";
            if ("2".equals(request.type)) {
                type = "限时红包";
            } else if ("3".equals(request.type)) {
                type = "红包雨红包";
            } else if ("4".equals(request.type)) {
                type = "拼手气红包";
            }
            RewardDialog rewardDialog = new RewardDialog(request.controller.activity);
            rewardDialog.typeView.setText(type);
            rewardDialog.rewardView.setText(result.reward);
            rewardDialog.setBalance(result.balance).bindController(request.controller).show();
        } else {
            AppHelper.showToast(response.getMsg(), Toast.LENGTH_LONG);
        }
    }
}
