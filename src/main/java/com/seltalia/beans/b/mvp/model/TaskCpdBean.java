/*
 * Holds a sign-in coin response as a serializable data holder: a needSeconds count plus a list of
 * ListBean entries, each with an aid, a coin amount, date and day strings, an icon, a name and a
 * package name. Values go in and out only through plain getters and setters, and no method
 * computes or checks anything.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description:签到得金币
 */
public class TaskCpdBean implements Serializable {

    /**
     * Stays 0 until setNeedSeconds runs or a stored value is restored.
     */
    private int needSeconds;
    /**
     * getList returns null until setList is called, so callers have to handle null as well as an
     * empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getNeedSeconds() {
        return needSeconds;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNeedSeconds(int needSeconds) {
        this.needSeconds = needSeconds;
    }

    /**
     * Static nested class, so an entry can be created and serialized without any TaskCpdBean
     * instance.
     */
    public static class ListBean implements Serializable {

        private String aid;
        private int coin;
        private String date;
        private String day;
        private String icon;
        private String name;
        private String pkg;

        public String getAid() {
            return aid;
        }

        public int getCoin() {
            return coin;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getPkg() {
            return pkg;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }
    }
}
