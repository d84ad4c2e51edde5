/*
 * Describes a piggy bank prompt: whether to show it, a loading time, a type, a click count and a
 * coin amount. Unlike most holders here, every field starts non-null: show is false, type is
 * empty, and the numbers are 0.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class PiggyBankBean implements Serializable {
    private Boolean show = false;
    private long loadingSeconds = 0;
    private String type ="";
    /**
     * Integer and Boolean are boxed, so their setters accept null, and unboxing a null from the
     * getters throws NullPointerException.
     */
    private Integer clickCount = 0;
    private Integer coin = 0;

    public Integer getClickCount() {
        return clickCount;
    }

    public Integer getCoin() {
        return coin;
    }

    public long getLoadingSeconds() {
        return loadingSeconds;
    }


    public Boolean getShow() {
        return show;
    }

    public String getType() {
        return type;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setLoadingSeconds(long loadingSeconds) {
        this.loadingSeconds = loadingSeconds;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setType(String type) {
        this.type = type;
    }
}
