/*
 * Performs the batch submission of the worker's reward task and hands the return code and result
 * items to SubmitResultRunnable through the worker's onAsyncResult. submitTask schedules it with
 * ThreadUtil.doWork after the listener's beforeSubmitTask has run.
 */
package app.sdk.coral.core.reward;

import android.content.Context;
import android.text.TextUtils;

import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.DeviceUtil;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;

public class SubmitTaskRunnable implements Runnable {

    public final CoinTaskWorker worker;
    public final Context context;
    public final CoralAD coralAd;
    public final CoralADListener listener;

    public SubmitTaskRunnable(CoinTaskWorker worker,
                              Context context,
                              CoralAD coralAd,
                              CoralADListener listener) {
        this.worker = worker;
        this.context = context;
        this.coralAd = coralAd;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 提交任务
        CoinRequestInfo requestInfo = new CoinRequestInfo();
        // An empty or null account id is replaced by the device id and written back to the worker,
        // so later submissions reuse that value.
        if (TextUtils.isEmpty(worker.accountId)) {
            worker.accountId = DeviceUtil.getDeviceId(context);
        }
        // The account id comes from the worker, with the fallback above; the login key comes
        // from rewardTask.
        requestInfo.accountId = worker.accountId;
        requestInfo.loginKey = worker.rewardTask.getLoginKey();
        Coin coin = new Coin();
        ArrayList<SubmitResultItem> results = new ArrayList<>();
        // The request body is built from the reward task, which may hold extra SUBMIT-status tasks
        // attached during run.
        CoinTaskList submitData = new CoinTaskList(worker.rewardTask);
        LogUtil.debug("TZSDK_TaskRequest_submit", "submit task: " + worker.rewardTask.toString(), false);
        // The Submit event is reported before the call, so it is recorded even when submission
        // then fails.
        ReporterEngine.get().onAdEvent(ADEvent.Submit, coralAd);
        CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);
        final int code = coinManager.SubmitBatchTask(requestInfo, submitData, coin, results);

        // The code and results travel back as one runnable; a non-zero code makes
        // SubmitResultRunnable take its failure branch.
        Runnable submitResultRunnable = new SubmitResultRunnable(this, code, results);
        worker.onAsyncResult(submitResultRunnable, false);
    }
}
