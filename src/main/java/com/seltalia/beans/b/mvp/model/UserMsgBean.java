/*
 * Holds two coin figures, firstGiveCoin and showCoin, with getters only, so no code here can set
 * them.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class UserMsgBean implements Serializable {
    private int firstGiveCoin; //第一次给金币
    private int showCoin;

    public int getFirstGiveCoin() {
        return firstGiveCoin;
    }

    public int getShowCoin() {
        return showCoin;
    }
}
