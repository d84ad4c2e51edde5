/*
 * Serializable data for a friends summary: cash and contribution amounts as doubles, friend
 * counts, several display strings, a status code and a list of per-entry records. Every field has
 * a getter and a setter, on the outer class and on the inner ListBean alike, and no setter
 * validates or derives anything. ListBean is an inner class, so each entry is tied to an enclosing
 * FriendHallMsgBean instance.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class FriendHallMsgBean implements Serializable {

    private String button;
    private double cash;
    private String cashMsg;
    /**
     * The contribution figures for two days are kept as separate doubles; nothing here sums them
     * or relates them to cash.
     */
    private double contribution_today;
    private double contribution_yesterday;
    /**
     * friendCount is stored independently of directFriendsCount and indirectFriendsCount, and the
     * class does not check that it equals their sum; for example, 3 direct and 2 indirect friends
     * may sit alongside a friendCount of 7.
     */
    private int friendCount;
    private int indirectFriendsCount;
    private int directFriendsCount;
    private String periods;
    /**
     * rate is a String, so it is stored and returned as text without any numeric parsing.
     */
    private String rate;
    private String remark;
    private String rules;
    /**
     * status is an int with no range check; any value passed to setStatus is kept.
     */
    private int status;
    private String titleMsg;
    /**
     * Null until setList is called; getList returns the stored reference itself.
     */
    private List<ListBean> list;

    public String getButton() {
        return button;
    }

    public double getCash() {
        return cash;
    }

    public String getCashMsg() {
        return cashMsg;
    }

    public double getContribution_today() {
        return contribution_today;
    }

    public double getContribution_yesterday() {
        return contribution_yesterday;
    }

    public int getDirectFriendsCount() {
        return directFriendsCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getIndirectFriendsCount() {
        return indirectFriendsCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPeriods() {
        return periods;
    }

    public String getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public String getRules() {
        return rules;
    }

    public int getStatus() {
        return status;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setCashMsg(String cashMsg) {
        this.cashMsg = cashMsg;
    }

    public void setContribution_today(double contribution_today) {
        this.contribution_today = contribution_today;
    }

    public void setContribution_yesterday(double contribution_yesterday) {
        this.contribution_yesterday = contribution_yesterday;
    }

    public void setDirectFriendsCount(int directFriendsCount) {
        this.directFriendsCount = directFriendsCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setIndirectFriendsCount(int indirectFriendsCount) {
        this.indirectFriendsCount = indirectFriendsCount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public class ListBean implements Serializable {

        private int id;
        private int status;
        /**
         * sid is a long while id is an int, so sid can hold values beyond the int range that id
         * cannot.
         */
        private long sid;
        /**
         * createTime and date are both plain Strings; no parsing or format check happens here.
         */
        private String createTime;
        /**
         * Per-entry contribution as a double; entries are not summed into the outer contribution
         * fields.
         */
        private double contribution;
        private String name;
        /**
         * Explicitly set to null, the same as the default for an object field, so getHead returns
         * null until setHead is called.
         */
        private String head = null;
        private int level;
        private String unit;
        private String date;

        public double getContribution() {
            return contribution;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public long getSid() {
            return sid;
        }

        public int getStatus() {
            return status;
        }

        public String getUnit() {
            return unit;
        }

        public void setContribution(double contribution) {
            this.contribution = contribution;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
