package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The "天天领现金" page: balance towards the 10 yuan withdrawal, the limited red package, the task
 * lists and the lottery prizes.
 */
@Keep
public class Everyday188ModelBean {
    public float balance;
    public String tips;
    public DialogBean limitedRedPackage;
    public DialogBean dialogBean;
    public long countdown;
    public boolean over;
    public List<CplBean> cplList;
    public List<CplBean> answerTaskList;
    public List<CplBean> historyList;
    public String balanceChannelUnit;
    public String channelUnit;
    public List<LotteryBean> lotteryData;
    public String task_id;
    public String url_rule;

    // The progress bar fills at a balance of 10.
    public boolean canWithdraw() {
        // The compare is on a float: a balance of 9.99 fails and exactly 10.0 passes.
        return balance >= 10;
    }
}
