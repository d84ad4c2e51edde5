/*
 * Serializable wrapper around a list of records, each holding an account and account name, a cash
 * amount with before and after values, an id, a status code, a channel, an error message and two
 * timestamps stored as long. Every field has a getter and a setter that store and return values
 * unchanged. RecordsBean is an inner class, so each record needs an enclosing DrawcashRecordBean.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class DrawcashRecordBean implements Serializable {

    /**
     * Null until setRecords is called; the getter returns the same list object that was set, not a
     * copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public class RecordsBean implements Serializable {
        private String accountName;
        private String account;
        private double cash;
        private long cashId;
        private long createTime;
        /**
         * No range check: any int passed to setStatus is stored as given.
         */
        private int status;
        /**
         * oldCash and newCash are stored independently; nothing here keeps them consistent with
         * cash.
         */
        private double oldCash;
        private double newCash;
        private String payChannel;
        private String errormsg;
        private long updateTime;

        public String getAccount() {
            return account;
        }

        public String getAccountName() {
            return accountName;
        }

        public double getCash() {
            return cash;
        }

        public long getCashId() {
            return cashId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getErrormsg() {
            return errormsg;
        }

        public double getNewCash() {
            return newCash;
        }

        public double getOldCash() {
            return oldCash;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setCashId(long cashId) {
            this.cashId = cashId;
        }

        /**
         * Takes an int that Java widens into the long field, so only values in int range can be
         * stored through this setter.
         */
        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setErrormsg(String errormsg) {
            this.errormsg = errormsg;
        }

        public void setNewCash(double newCash) {
            this.newCash = newCash;
        }

        public void setOldCash(double oldCash) {
            this.oldCash = oldCash;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Same widening as setCreateTime: the int argument becomes the long updateTime.
         */
        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
