/*
 * Challenge progress payload with canRewardCoin and complete at the top, plus ListDTO entries that
 * each hold cash, coin, needCount and status. Every number is a boxed type, so any value missing
 * from the source is null rather than 0.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class CashoutChallengeBean implements Serializable {

    /**
     * Boxed Integer: assigning a null result of getCanRewardCoin to an int throws
     * NullPointerException on unboxing, so check for null before any arithmetic.
     */
    private Integer canRewardCoin;
    private Integer complete;
    private List<ListDTO> list;

    public Integer getCanRewardCoin() {
        return canRewardCoin;
    }

    public Integer getComplete() {
        return complete;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setCanRewardCoin(Integer canRewardCoin) {
        this.canRewardCoin = canRewardCoin;
    }

    public void setComplete(Integer complete) {
        this.complete = complete;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public class ListDTO implements Serializable{

        /**
         * The same null rule applies to each entry's cash, coin, needCount and status.
         */
        private Double cash;
        private Integer coin;
        private Integer needCount;
        private Integer status;

        public Double getCash() {
            return cash;
        }

        public Integer getCoin() {
            return coin;
        }

        public Integer getNeedCount() {
            return needCount;
        }

        public Integer getStatus() {
            return status;
        }

        public void setCash(Double cash) {
            this.cash = cash;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public void setNeedCount(Integer needCount) {
            this.needCount = needCount;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
