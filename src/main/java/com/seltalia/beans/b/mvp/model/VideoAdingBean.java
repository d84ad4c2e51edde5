/*
 * Holds video ad info, namely extraId, carrierType, downloadCoin and curCoin, each behind a plain
 * getter and setter with no checks.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class VideoAdingBean implements Serializable {
    private String extraId;
    /**
     * downloadCoin and curCoin are separate int amounts; neither is computed from the other here.
     */
    private int downloadCoin;
    private String carrierType;
    private int curCoin;

    public String getCarrierType() {
        return carrierType;
    }

    public int getDownloadCoin() {
        return downloadCoin;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public int getCurCoin() {
        return curCoin;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void setCurCoin(int curCoin) {
        this.curCoin = curCoin;
    }

    public void setDownloadCoin(int downloadCoin) {
        this.downloadCoin = downloadCoin;
    }

}
