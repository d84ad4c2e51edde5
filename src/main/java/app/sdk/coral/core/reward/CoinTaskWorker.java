/*
 * Requests one reward task for a single task type, reports failures to the listener, and later
 * submits the chosen task. run asks the coin manager for tasks, keeps the first task whose status
 * is NEW as rewardTask and attaches tasks already in SUBMIT status as extras. Success hands a
 * TaskAvailableRunnable to onSyncResult, and failure goes through onTaskFailed. The listener's
 * answer to onTaskNotAvailable is stored in nextEnabled, which doNext checks before running the
 * next worker. submitTask relies on run having set rewardTask; it calls beforeSubmitTask on the
 * main thread and then schedules SubmitTaskRunnable with ThreadUtil.doWork.
 */
package app.sdk.coral.core.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import cc.ads.AdRequest;

import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 任务分配Worker，负责申请任务、任务上报。同时流程执行完以后负责启动广告请求流程。
 */
public final class CoinTaskWorker extends BaseWorker<CoinTaskWorker, CoralADListener> {

    // 任务类型
    public int taskType;

    // 用户id
    public String accountId;

    // 用户登录凭证
    public String loginKey;

    // 任务申请者
    public CoinManager coinManager;

    // 任务
    public RewardTask rewardTask;

    // 是否允许执行下一个Worker
    public boolean nextEnabled;

    // 提交中
    public boolean submitting;

    /**
     * nextEnabled starts true so the chain continues unless a failure callback says otherwise; run
     * checks coinManager for null and reports code -555 in that case.
     */
    public CoinTaskWorker() {
        nextEnabled = true;
        submitting = false;
        coinManager = ManagerCreator.getManager(CoinManager.class);
    }

    @Override
    public void run() {
        if (null == coinManager) {
            onTaskFailed(-555);
            return;
        }
        CoinRequestInfo requestInfo = new CoinRequestInfo();
        requestInfo.accountId = accountId;
        requestInfo.loginKey = loginKey;

        // 任务申请
        ArrayList<CoinTaskType> coinTaskTypes = new ArrayList<CoinTaskType>();
        // coinTaskTypes is filled by GetTasks and read below; the request asks only for the one
        // configured taskType.
        Coin coin = new Coin();
        // The anonymous-subclass initializer builds a one-element list holding taskType.
        ArrayList<Integer> taskTypeIds = new ArrayList<Integer>() {
            {
                add(taskType);
            }
        };
        LogUtil.debug("TZSDK_TaskRequest_GetTasks",
                String.format("pull tasks: %s, accountId = %s", taskTypeIds.toString(), accountId),
                false);
        int reqCode = coinManager.GetTasks(requestInfo, taskTypeIds, coin, coinTaskTypes);
        // Any non-zero return code ends the run through onTaskFailed with that same code.
        if (reqCode != 0) {
            onTaskFailed(reqCode);
            return;
        }

        boolean isEmptyTask = true;

        // 取额外完成的任务
        ArrayList<CoinTask> extraCoinTasks = new ArrayList<>();

        // 提取任务
        if (coinTaskTypes.size() != 0 &&
                coinTaskTypes.get(0) != null &&
                coinTaskTypes.get(0).coinTasks != null &&
                coinTaskTypes.get(0).coinTasks.size() > 0) {
            isEmptyTask = true;
            // Only the first returned task type is scanned. Example: statuses NEW, SUBMIT, NEW
            // give rewardTask from the first entry and the SUBMIT task as an extra, and the second
            // NEW task is dropped.
            for (CoinTask task : coinTaskTypes.get(0).coinTasks) {
                RewardTask reward = new RewardTask(task);
                if (reward.getTaskStatus() == RewardTask.TaskStatus.NEW) {
                    if (isEmptyTask) {
                        rewardTask = reward;
                        rewardTask.submitter = this;
                        isEmptyTask = false;
                    }
                } else if (reward.getTaskStatus() == RewardTask.TaskStatus.SUBMIT) {
                    extraCoinTasks.add(task);
                }
            }

        }
        // Finding no NEW task, including an empty or null task list, is reported as failure code
        // 3102.
        if (isEmptyTask) {
            onTaskFailed(3102);
        } else {
            // The credentials are copied onto the task because SubmitTaskRunnable reads the login
            // key from it.
            rewardTask.setAccountId(accountId);
            rewardTask.setLoginKey(loginKey);

            // 把额外完成的任务附加到当前任务。
            if (extraCoinTasks.size() > 0) {
                rewardTask.extraCoinTasks.addAll(extraCoinTasks);
            }
            LogUtil.debug("TZSDK_TaskRequest_onGetTaskSuccess", rewardTask.toString(), false);
            Runnable next = new TaskAvailableRunnable(this, rewardTask);
            onSyncResult(next, true);
        }
    }

    @SuppressLint("DefaultLocale")
    public final void onTaskFailed(final int code) {
        // The code is wrapped in CoralErrorCodes and logged with the task type, and the queued
        // callback's boolean result becomes nextEnabled; without a listener nextEnabled keeps its
        // previous value.
        final CoralErrorCodes error = new CoralErrorCodes(code);
        LogUtil.error("TZSDK_TaskRequest_onGetTaskFailed", String.format("TaskType = %d, %s", taskType, error), false);
        onSyncResult(new Runnable() {
            @Override
            public void run() {
                if (mIADLoaderListener != null) {
                    nextEnabled = ((CoralADListener) mIADLoaderListener).onTaskNotAvailable(taskType, error);
                }
            }
        }, true);
    }

    /**
     * 任务提交
     *
     * @param context    上下文
     * @param coralAd    广告，可为空
     * @param adListener 监听器
     */
    public void submitTask(final Context context, @Nullable final CoralAD coralAd, final CoralADListener adListener) {
        // Checking and setting under the lock stops two concurrent callers from both submitting;
        // submitting is cleared only by the failure branch of SubmitResultRunnable, so after a
        // success further calls return at once.
        synchronized (this) {
            if (submitting) {
                return;
            }
            submitting = true;
        }
        // A null ad is replaced with a new CoralAD for submission and reporting, but
        // beforeSubmitTask still receives the original, possibly null, value.
        final CoralAD finalCoralAd = null == coralAd ? new CoralAD() : coralAd;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (adListener != null) {
                adListener.beforeSubmitTask(rewardTask, coralAd);
            }
        } else {
            // From a background thread the latch blocks the caller until the posted callback has
            // run; if the wait is interrupted, the stack trace is printed and submission goes
            // ahead anyway.
            final CountDownLatch latch = new CountDownLatch(1);
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        adListener.beforeSubmitTask(rewardTask, coralAd);
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ThreadUtil.doWork(new SubmitTaskRunnable(this, context, finalCoralAd, adListener));
    }

    /**
     * 当任务完成后，执行下一步工作对象。
     */
    @Override
    public void doNext() {
        // A listener that returned false from onTaskNotAvailable stops the chain here.
        if (!nextEnabled) {
            return;
        }
        if (mNextWorker != null) {
            // An AdRequest next worker receives the reward task, which is still null if run found
            // no NEW task.
            if (mNextWorker instanceof AdRequest) {
                ((AdRequest) mNextWorker).setRewardTask(rewardTask);
            }
            mNextWorker.run();
        }
    }
}
