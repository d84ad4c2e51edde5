/*
 * Describes a list response: autoList holds AutoDataBean rows, alongside surplus, showCPDTip and a
 * CpdParams block. The nested types are non-static inner classes, so each instance is tied to an
 * enclosing object and carries it through Java serialization. Primitive fields fall back to 0 or
 * false when the source omits them, while list and object fields fall back to null. Callers should
 * therefore null-check getAutoList and getCpdParams before use.
 */
package com.seltalia.beans.b.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AutoListBean implements Serializable {

    /**
     * Maps the input key "list" onto autoList; without this annotation Gson would look for a key
     * named autoList instead.
     */
    @SerializedName("list")
    private List<AutoDataBean> autoList;
    private int surplus;
    private boolean showCPDTip;
    private CpdParams cpdParams;

    public List<AutoDataBean> getAutoList() {
        return autoList;
    }

    public int getSurplus() {
        return surplus;
    }

    public boolean isShowCPDTip() {
        return showCPDTip;
    }

    public CpdParams getCpdParams() {
        return cpdParams;
    }

    public void setAutoList(List<AutoDataBean> autoList) {
        this.autoList = autoList;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setShowCPDTip(boolean showCPDTip) {
        this.showCPDTip = showCPDTip;
    }

    public void setCpdParams(CpdParams cpdParams) {
        this.cpdParams = cpdParams;
    }

    /**
     * One row of the list. Its setters overwrite single fields with no range or consistency
     * checks; for example, nothing stops complete from exceeding max.
     */
    public class AutoDataBean implements Serializable{

        private String title;
        private String titleBottom;
        private String buttonText;
        private String toType;
        private int complete;
        private int max;
        private String carrierTypeEnum;
        private long unitId;
        private int taskRewardCoin;
        private boolean showHand;
        /**
         * Declared as HotMsgBean.hotTask.OtherParams, a separate type from the OtherParams class
         * nested further down in this file, so instances of one cannot be assigned where the other
         * is expected.
         */
        private HotMsgBean.hotTask.OtherParams otherParams;
        private String failTips;
        /**
         * Stored as float, while the nested OtherParams below keeps its cash as double.
         */
        private float cash;

        public void setCash(float cash) {
            this.cash = cash;
        }

        public float getCash() {
            return cash;
        }

        public String getFailTips() {
            return failTips;
        }

        public void setFailTips(String failTips) {
            this.failTips = failTips;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleBottom() {
            return titleBottom;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getToType() {
            return toType;
        }

        public int getComplete() {
            return complete;
        }

        public int getMax() {
            return max;
        }

        public String getCarrierTypeEnum() {
            return carrierTypeEnum;
        }

        public long getUnitId() {
            return unitId;
        }

        public int getTaskRewardCoin() {
            return taskRewardCoin;
        }

        public boolean isShowHand() {
            return showHand;
        }

        public HotMsgBean.hotTask.OtherParams getOtherParams() {
            return otherParams;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleBottom(String titleBottom) {
            this.titleBottom = titleBottom;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setToType(String toType) {
            this.toType = toType;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setCarrierTypeEnum(String carrierTypeEnum) {
            this.carrierTypeEnum = carrierTypeEnum;
        }

        /**
         * Takes an int and widens it into the long field. Values set through this method are
         * therefore limited to the int range, even though getUnitId returns a long.
         */
        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public void setOtherParams(HotMsgBean.hotTask.OtherParams otherParams) {
            this.otherParams = otherParams;
        }

        public void setShowHand(boolean showHand) {
            this.showHand = showHand;
        }

        public void setTaskRewardCoin(int taskRewardCoin) {
            this.taskRewardCoin = taskRewardCoin;
        }

        /**
         * Holds cash, coin and needSeconds, all of which read 0 when not supplied.
         */
        public class OtherParams implements Serializable{

            private double cash;
            private int coin;
            private int needSeconds;

            public double getCash() {
                return cash;
            }

            public int getCoin() {
                return coin;
            }

            public int getNeedSeconds() {
                return needSeconds;
            }

            public void setCash(double cash) {
                this.cash = cash;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setNeedSeconds(int needSeconds) {
                this.needSeconds = needSeconds;
            }
        }
    }

    /**
     * Carries needSeconds and coin, both reading 0 if the source omits them.
     */
    public class CpdParams implements Serializable{

        private int needSeconds;
        private int coin;

        public int getNeedSeconds() {
            return needSeconds;
        }

        public int getCoin() {
            return coin;
        }

        public void setNeedSeconds(int needSeconds) {
            this.needSeconds = needSeconds;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }

}
