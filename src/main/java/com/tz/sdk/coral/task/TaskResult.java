/*
 * Combines the SubmitResultItem returned for one submission with the account id and login key of
 * the RewardTask that was submitted. Everything is copied into public fields in the constructor,
 * and the getters return those copies. The message text comes from CoralErrorCodes rather than
 * from the result item.
 */
package com.tz.sdk.coral.task;

import com.tmsdk.module.coin.SubmitResultItem;

import app.sdk.coral.core.reward.CoralErrorCodes;

/**
 * 激励任务提交结果。
 *
 * <pre><code>
 * int code;
 * String msg;
 * int coins;
 * String orderId;
 * String accountId;
 * String loginKey;
 * boolean success;
 * </code></pre>
 *
 */
public final class TaskResult {

    public int code;
    public String msg;
    public int coins;
    public String orderId;
    public String accountId;
    public String loginKey;
    public boolean success;

    public TaskResult(RewardTask task, SubmitResultItem task_result) {
        code = task_result.errorCode;
        // The description is derived from the numeric code alone, so two results with the same
        // code always carry the same message.
        msg = new CoralErrorCodes(code).getDescription();
        // The coins value is the count reported by the submission result, not the coin_num of the
        // original task.
        coins = task_result.coinNum;
        orderId = task_result.orderId;
        accountId = task.getAccountId();
        loginKey = task.getLoginKey();
        // Success is derived only from the code. For example, code 0 gives true, and any other
        // value, negative ones included, gives false.
        success = code == 0;
    }

    /**
     * 获取账号 Id。
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取任务执行结果响应码。
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取本次任务获取到的金币数。
     */
    public int getCoins() {
        return coins;
    }

    /**
     * 获取用户登陆凭据。
     */
    public String getLoginKey() {
        return loginKey;
    }

    /**
     * 获取任务提交结果响应信息。
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 获取本次任务对应的订单 Id。
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 任务是否成功。
     */
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "TaskResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", coins=" + coins +
                ", orderId='" + orderId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", success=" + success +
                '}';
    }
}
