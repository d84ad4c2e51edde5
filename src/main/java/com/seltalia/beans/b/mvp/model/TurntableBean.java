/*
 * Holds one turntable result as a serializable record of coin, key, sumCoin, title and use, each
 * behind a plain getter and setter with no checks.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class TurntableBean implements Serializable {

    private int coin;
    private String key;
    /**
     * sumCoin is stored apart from coin; no method adds coin into it, so the sender supplies the
     * total.
     */
    private int sumCoin;
    private String title;
    private int use;

    public int getCoin() {
        return coin;
    }

    public String getKey() {
        return key;
    }

    public int getSumCoin() {
        return sumCoin;
    }

    public String getTitle() {
        return title;
    }

    public int getUse() {
        return use;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSumCoin(int sumCoin) {
        this.sumCoin = sumCoin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse(int use) {
        this.use = use;
    }
}
