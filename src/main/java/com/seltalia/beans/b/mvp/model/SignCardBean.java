/*
 * Models a sign-in card: an int nowDate and a list of ListBean rows, each with a coin amount, a
 * day number d, a date string and a status. These are plain holders with getters and setters.
 * Nothing ties nowDate to the rows, so callers must match a row to the current value themselves.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

public class SignCardBean implements Serializable {
    private int nowDate; //当前时间
    /**
     * Null until set, so callers iterating it need a null check.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getNowDate() {
        return nowDate;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNowDate(int nowDate) {
        this.nowDate = nowDate;
    }

    /**
     * Inner class, so each row holds and serializes along with its enclosing SignCardBean.
     */
    public class ListBean implements Serializable{

        private int coin;
        private int d; //当前天
        private String date;//日期
        private int status;

        public int getCoin() {
            return coin;
        }

        public int getD() {
            return d;
        }

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setD(int d) {
            this.d = d;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
