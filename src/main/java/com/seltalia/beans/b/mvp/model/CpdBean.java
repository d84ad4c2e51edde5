package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * CPD task settings of the task page: how many CPD_SYD materials to load, the coins one gives and
 * the seconds an installed app must be used.
 */
public class CpdBean implements Serializable {
    private int CPD_SYD;
    private int coinSyd;
    private int needSeconds;

    public int getCPD_SYD() {
        return CPD_SYD;
    }

    public int getCoinSyd() {
        return coinSyd;
    }

    public int getNeedSeconds() {
        return needSeconds;
    }
}
