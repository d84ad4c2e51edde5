/*
 * Holds one week's sign-in state as a Serializable bean: today's figures, button state and texts,
 * task counts, and a list of per-day ListDatas entries. All accessors store and return values
 * unchanged, with no validation or copying. Amounts are mixed in type: todayCash is a float while
 * topCash and each entry's cash are Strings, so callers format or parse them separately.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class WeekSignMsgBean implements Serializable {
    private float todayCash;
    private int todayDay;
    private String topCash;
    private int buttonStatus;
    private String buttonText;
    private String beginDate;
    private String tipText;
    private int taskNeedConunt;
    private int taskCompleteCount;
    private String carrierType;

    public void setTodayCash(float todayCash) {
        this.todayCash = todayCash;
    }

    public void setTodayDay(int todayDay) {
        this.todayDay = todayDay;
    }

    public void setTopCash(String topCash) {
        this.topCash = topCash;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setTaskNeedConunt(int taskNeedConunt) {
        this.taskNeedConunt = taskNeedConunt;
    }

    public void setTaskCompleteCount(int taskCompleteCount) {
        this.taskCompleteCount = taskCompleteCount;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    /**
     * Keeps the caller's list reference itself; later changes to that list show through getList.
     */
    public void setList(List<ListDatas> list) {
        this.list = list;
    }


    public float getTodayCash() {
        return todayCash;
    }

    public int getTodayDay() {
        return todayDay;
    }

    public String getTopCash() {
        return topCash;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getTipText() {
        return tipText;
    }

    public int getTaskNeedConunt() {
        return taskNeedConunt;
    }

    public int getTaskCompleteCount() {
        return taskCompleteCount;
    }

    public String getCarrierType() {
        return carrierType;
    }

    /**
     * Returns the stored reference, null until setList is called, so callers share and can modify
     * the same list.
     */
    public List<ListDatas> getList() {
        return list;
    }

    /**
     * Declared after the accessors; a Java field is visible to every method in its class
     * regardless of position.
     */
    private List<ListDatas> list;

    /**
     * A non-static inner class: each ListDatas holds a hidden reference to an enclosing
     * WeekSignMsgBean, so it is created as outer.new ListDatas() and serializing one also
     * serializes that enclosing bean.
     */
    public class ListDatas implements Serializable{
        private int day;
        private int status;
        private String cash;

        public void setDay(int day) {
            this.day = day;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public int getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }

        public String getCash() {
            return cash;
        }
    }
}
