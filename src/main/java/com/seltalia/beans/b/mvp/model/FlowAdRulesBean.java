/*
 * Serializable holder of four integer values, one per name, each exposed only through a getter,
 * with no setter.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

/**
 * description: 广告开关 data
 */
public class FlowAdRulesBean implements Serializable {

    private int CSJ;
    private int GROMORE;
    private int KS;
    private int YLH;

    public int getCSJ() {
        return CSJ;
    }

    public int getGROMORE() {
        return GROMORE;
    }

    public int getKS() {
        return KS;
    }

    public int getYLH() {
        return YLH;
    }
}
