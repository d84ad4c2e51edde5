/*
 * Serializable holder of four int counters and a status flag, each with a plain getter and setter
 * and no validation, so any value, negative included, is stored and returned unchanged.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class WaterBean implements Serializable {

    private int canGetCoinMax;
    private int complete;
    /**
     * No unit or clock is applied here; the int is kept exactly as set.
     */
    private int nextClickTime;
    private int onceDrink;
    private boolean status;

    public int getCanGetCoinMax() {
        return canGetCoinMax;
    }

    public int getComplete() {
        return complete;
    }

    public int getNextClickTime() {
        return nextClickTime;
    }

    public int getOnceDrink() {
        return onceDrink;
    }

    /**
     * Boolean getter for status; false until setStatus(true).
     */
    public boolean isStatus() {
        return status;
    }

    public void setCanGetCoinMax(int canGetCoinMax) {
        this.canGetCoinMax = canGetCoinMax;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setNextClickTime(int nextClickTime) {
        this.nextClickTime = nextClickTime;
    }

    public void setOnceDrink(int onceDrink) {
        this.onceDrink = onceDrink;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
