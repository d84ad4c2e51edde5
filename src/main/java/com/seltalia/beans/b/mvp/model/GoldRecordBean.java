/*
 * Serializable list of coin ledger entries plus a total, sumCoin, held as a separate int. Each
 * entry records old and new coin counts, several ids, a createTime long and several display
 * strings. Only day, rewardType, showDay and time have setters on entries, so those are the only
 * entry fields a caller can change; every other entry field can only be read.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class GoldRecordBean implements Serializable {

    /**
     * sumCoin is not computed from list; setting it does not touch the entries, and changing the
     * entries does not change it.
     */
    private int sumCoin;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getSumCoin() {
        return sumCoin;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSumCoin(int sumCoin) {
        this.sumCoin = sumCoin;
    }

    public class ListBean implements Serializable {

        private long coin_id;
        private long createTime;
        private String descript;
        private String goldStatus;
        /**
         * oldCoin and newCoin are stored separately; their difference is neither stored nor
         * checked against unitCoin.
         */
        private int oldCoin;
        private int newCoin;
        private long uid;
        private String time;
        /**
         * Defaults to false and is one of the four entry fields with a setter.
         */
        private boolean showDay;
        private int unitCoin;
        private int type;
        private int detailType;
        private int rewardType;
        private String tid;
        /**
         * day and time are String fields with setters, while createTime is a read-only long, so
         * these setters never update createTime.
         */
        private String day;
        private String goldText;

        public long getCoin_id() {
            return coin_id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDay() {
            return day;
        }

        public String getDescript() {
            return descript;
        }

        public int getDetailType() {
            return detailType;
        }

        public String getGoldStatus() {
            return goldStatus;
        }

        public String getGoldText() {
            return goldText;
        }

        public int getNewCoin() {
            return newCoin;
        }

        public int getOldCoin() {
            return oldCoin;
        }

        public int getRewardType() {
            return rewardType;
        }

        public String getTid() {
            return tid;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public int getUnitCoin() {
            return unitCoin;
        }

        public boolean isShowDay() {
            return showDay;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setShowDay(boolean showDay) {
            this.showDay = showDay;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
