package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

// One prize of the sudoku lottery.
@Keep
public class LotteryBean {
    /**
     * WithdrawLotteryResultBean.id names the prize won by this id.
     */
    public String id;
    public String amount;
}
