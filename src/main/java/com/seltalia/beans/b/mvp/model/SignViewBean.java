/*
 * Stores seven int status values, one per position from first to seven, as separate fields rather
 * than an array. Code that walks them by index must map each index to its getter by hand.
 * Accessors are listed alphabetically, not by position.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class SignViewBean implements Serializable {
    /**
     * The explicit 0 matches the default that the other six get implicitly, so all seven start at
     * 0.
     */
    private int firstStatus = 0;
    private int twoStatus;
    private int threeStatus;
    private int fourStatus;
    private int fiveStatus;
    private int sixStatus;
    private int sevenStatus;

    public int getFirstStatus() {
        return firstStatus;
    }

    public int getFiveStatus() {
        return fiveStatus;
    }

    public int getFourStatus() {
        return fourStatus;
    }

    public int getSevenStatus() {
        return sevenStatus;
    }

    public int getSixStatus() {
        return sixStatus;
    }

    public int getThreeStatus() {
        return threeStatus;
    }

    public int getTwoStatus() {
        return twoStatus;
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
    }

    public void setFiveStatus(int fiveStatus) {
        this.fiveStatus = fiveStatus;
    }

    public void setFourStatus(int fourStatus) {
        this.fourStatus = fourStatus;
    }

    public void setSevenStatus(int sevenStatus) {
        this.sevenStatus = sevenStatus;
    }

    public void setSixStatus(int sixStatus) {
        this.sixStatus = sixStatus;
    }

    public void setThreeStatus(int threeStatus) {
        this.threeStatus = threeStatus;
    }

    public void setTwoStatus(int twoStatus) {
        this.twoStatus = twoStatus;
    }
}
