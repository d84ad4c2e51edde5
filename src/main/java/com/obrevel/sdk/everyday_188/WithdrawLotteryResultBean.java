package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

// The prize won (id of the LotteryBean) or the reward gained, and the new balance.
@Keep
public class WithdrawLotteryResultBean {
    /**
     * Matches the id of one LotteryBean in lotteryData.
     */
    public String id;
    public String reward;
    public float balance;
}
