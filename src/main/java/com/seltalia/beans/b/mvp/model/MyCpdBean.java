package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * CPD block of the user and cash-out pages: whether it shows, how many tasks at most, the
 * parameters and the surplus of each source ("sh", "syd").
 */
public class MyCpdBean implements Serializable {
    /**
     * Each source, sh and syd, has its own Params and its own surplus. showMax caps how many tasks
     * the block lists.
     */
    private boolean show;
    private int showMax;
    private Params params_sh;
    private Params params_syd;
    private int sur_sh;
    private int sur_syd;

    public boolean getShow() {
        return show;
    }

    public int getShowMax() {
        return showMax;
    }

    public Params getParams_sh() {
        return params_sh;
    }

    public Params getParams_syd() {
        return params_syd;
    }

    public int getSur_sh() {
        return sur_sh;
    }

    public int getSur_syd() {
        return sur_syd;
    }

    /**
     * Per-source settings. They are serializable with the outer bean, so they can travel in an
     * intent or bundle.
     */
    public static class Params implements Serializable {
        private int coin;
        /**
         * Stays 30 when nothing sets it, so an absent value reads as 30.
         */
        private int needSeconds = 30;

        public int getCoin() {
            return coin;
        }

        public int getNeedSeconds() {
            return needSeconds;
        }
    }
}
