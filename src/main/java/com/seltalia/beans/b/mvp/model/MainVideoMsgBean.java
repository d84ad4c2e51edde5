/*
 * Carries a reward summary: three int amounts, a boolean flag and a nested BlessingBigMsgBean with
 * coin, double coin, a remaining count and a countdown in seconds. The outer class has getters for
 * all its fields but a setter only for the nested bean. Its ints and boolean can therefore be
 * filled only by reflection or deserialization. The nested class has both getters and setters.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class MainVideoMsgBean implements Serializable {
    private int createRewardNeedTime;//新人奖励观看时长
    private int rewardCoin;//新人奖励金币
    private int rewardDoubleCoin;//新人双倍领取金币
    private boolean toCreateReward;//是否新人领取
    private BlessingBigMsgBean blessingBigMsg;//福利大厅信息

    public int getCreateRewardNeedTime() {
        return createRewardNeedTime;
    }

    public boolean isToCreateReward() {
        return toCreateReward;
    }

    /**
     * The accessors carry the name BlessingBigMsgBean while the field is blessingBigMsg, so tools
     * that read fields and code that uses the accessors see different names for the same value.
     */
    public MainVideoMsgBean.BlessingBigMsgBean getBlessingBigMsgBean() {
        return blessingBigMsg;
    }

    public void setBlessingBigMsgBean(MainVideoMsgBean.BlessingBigMsgBean blessingBigMsgBean) {
        this.blessingBigMsg = blessingBigMsgBean;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getRewardDoubleCoin() {
        return rewardDoubleCoin;
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing MainVideoMsgBean and is
     * serialized together with it.
     */
    public class BlessingBigMsgBean implements Serializable {
        private int coin;
        private int doubleCoin;
        private int surplusCount;
        private int surplusSeconds;//倒计时秒

        public int getCoin() {
            return coin;
        }

        public int getDoubleCoin() {
            return doubleCoin;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public int getSurplusSeconds() {
            return surplusSeconds;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDoubleCoin(int doubleCoin) {
            this.doubleCoin = doubleCoin;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public void setSurplusSeconds(int surplusSeconds) {
            this.surplusSeconds = surplusSeconds;
        }
    }
}
