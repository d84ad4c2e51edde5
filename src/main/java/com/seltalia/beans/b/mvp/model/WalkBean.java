/*
 * Read-only Serializable bean with getters only; with no setters or constructor, its fields keep
 * Java defaults (0, null, false) unless filled by means other than these methods.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class WalkBean implements Serializable {

    private int bubbleCoin;
    private int bubbleCount;
    private int maxWalk;
    private int walk;
    private String walkText;
    private boolean status;

    public int getBubbleCoin() {
        return bubbleCoin;
    }

    public int getBubbleCount() {
        return bubbleCount;
    }

    public int getMaxWalk() {
        return maxWalk;
    }

    public int getWalk() {
        return walk;
    }

    public String getWalkText() {
        return walkText;
    }

    /**
     * Reports the status field, not walk.
     */
    public boolean isWalk() {
        return status;
    }
}
