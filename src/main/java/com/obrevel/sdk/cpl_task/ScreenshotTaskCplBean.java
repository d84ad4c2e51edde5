/*
 * Holds one reward tier of a screenshot task, with a status code read through the state helpers
 * and optional strings checked for emptiness. ScreenshotTaskBean keeps lists of these and reads
 * the first high reward's status in haveFirstTopUp.
 */
package com.obrevel.sdk.cpl_task;

import app.util.StringUtils;

import androidx.annotation.Keep;

@Keep
public class ScreenshotTaskCplBean {

    public int status;
    public String id;
    public String reward;
    public String reward_coupon;
    public String reward_wx_coupon;
    public String title;
    public String sub_title;
    public String pending_reward_wx;

    /**
     * Codes 1, 2 and 3 mean received, pending reward and examine; any other status matches none.
     */
    public boolean isPendingRewardState() {
        return status == 2;
    }

    public boolean isExamineStatus() {
        return status == 3;
    }

    public boolean isReceivedStatus() {
        return status == 1;
    }

    public boolean havePendingRewardWx() {
        return !StringUtils.isEmpty(pending_reward_wx);
    }

    public boolean haveRewardCoupon() {
        return !StringUtils.isEmpty(reward_coupon);
    }

    public boolean haveRewardWxCoupon() {
        return !StringUtils.isEmpty(reward_wx_coupon);
    }
}
