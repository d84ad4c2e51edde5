/*
 * Read-only coin figures and two flags, filled by reflection. Only highCoin can be changed
 * afterwards, through its setter. Unsupplied ints read 0 and unsupplied booleans read false.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class CoinMsgBean implements Serializable {

    private int coin;
    private int gromoreCoin;
    private int highCoin;
    private int seconds;
    private boolean showHigh;
    private boolean riskinfoRate;

    public int getCoin() {
        return coin;
    }

    public int getGromoreCoin() {
        return gromoreCoin;
    }

    public int getHighCoin() {
        return highCoin;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean isRiskinfoRate() {
        return riskinfoRate;
    }

    public boolean isShowHigh() {
        return showHigh;
    }

    public void setHighCoin(int highCoin) {
        this.highCoin = highCoin;
    }
}
