/*
 * Wraps one CoinTask from the coin module together with the account id and login key that the
 * caller sets separately. The coin count, order id, type and status are read live from the wrapped
 * task on each call. Submission is delegated to the CoinTaskWorker held in the public submitter
 * field, which whoever builds the task has to assign. toString includes the extra task list and an
 * error code that is always 0.
 */
package com.tz.sdk.coral.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;

import app.sdk.coral.core.reward.CoinTaskWorker;

import java.util.ArrayList;

/**
 * 激励任务。
 *
 * <pre><code>
 * String accountId;
 * String loginKey;
 * CoinTask coinTask;
 * ArrayList extraCoinTasks;
 * </code></pre>
 *
 */
public final class RewardTask {

    /**
     * 任务状态。
     */
    public enum TaskStatus {

        /**
         * getTaskStatus looks constants up by position, so declaration order is the mapping from
         * task_status: 0 UNKNOWN, 1 NEW, 2 SUBMIT, 3 DONE, 4 EXPIRED. Reordering them changes
         * every result.
         */
        UNKNOWN(0, "其他"),
        NEW(1, "待完成"),
        SUBMIT(2, "已完成待提交"),
        DONE(3, "已完成已提交"),
        EXPIRED(4, "已过期");

        TaskStatus(int code, String msg) {

        }
    }

    public String accountId;
    public String loginKey;
    public CoinTask coinTask;
    public ArrayList<CoinTask> extraCoinTasks;
    public CoinTaskWorker submitter;

    public RewardTask(@NonNull CoinTask coinTask) {
        this.coinTask = coinTask;
        // The extra task list starts empty rather than null, so callers can add to it right away.
        extraCoinTasks = new ArrayList<>();
    }

    /**
     * 获取账号 Id。
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取任务金币数。
     */
    public int getCoins() {
        return coinTask.coin_num;
    }

    public int getErrorCode() {
        return 0;
    }

    /**
     * 获取用户的 loginKey。
     */
    public String getLoginKey() {
        return loginKey;
    }

    /**
     * 任务订单 ID。
     */
    public String getOrderId() {
        return coinTask.order_id;
    }

    /**
     * 任务状态。
     */
    public TaskStatus getTaskStatus() {
        try {
            // The raw status is used as an index into values(). For example, task_status 3 yields
            // DONE, while 7 or -1 falls outside the five-entry array and is mapped below.
            return TaskStatus.values()[coinTask.task_status];
        } catch (ArrayIndexOutOfBoundsException e) {
            return TaskStatus.UNKNOWN;
        }
    }

    /**
     * 任务类型。
     */
    public int getTaskType() {
        return coinTask.task_type;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    /**
     * 提交任务。
     *
     * @param activity 上下文对象。
     * @param ad       关联的广告，可以为 null。
     * @param listener 任务提交结果监听器。
     */
    public void submit(@NonNull Context activity, @Nullable CoralAD ad, CoralADListener listener) {
        // Without an assigned submitter the call returns at once and the listener receives no
        // callback at all.
        if (submitter != null) {
            submitter.submitTask(activity, ad, listener);
        }
    }

    @Override
    public String toString() {
        return "RewardTask{" +
                "errorCode=" + getErrorCode() +
                ", accountId='" + accountId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", coinTask=" + coinTask +
                ", extraCoinTasks=" + extraCoinTasks +
                '}';
    }
}
