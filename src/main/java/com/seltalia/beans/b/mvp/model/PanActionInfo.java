/*
 * Read-only holder for an action record: an actionType code, coin, complete and max counters, a
 * time value and an emark string. There are getters and no setters, so values can come only from
 * reflection or deserialization.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class PanActionInfo implements Serializable {
    private int actionType;
    private int coin;
    private int complete;
    private String emark;
    private int max;
    private int time;

    public int getActionType() {
        return actionType;
    }

    public int getCoin() {
        return coin;
    }

    public int getComplete() {
        return complete;
    }

    public String getEmark() {
        return emark;
    }

    public int getMax() {
        return max;
    }

    public int getTime() {
        return time;
    }
}
