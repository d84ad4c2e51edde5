package com.obrevel.sdk.cpl_task;

import java.io.Serializable;

// The high reward a CPL task offers to a new player.
public class CplRewardBean implements Serializable {
    /**
     * Serializable, so it can travel in an Intent or Bundle.
     */
    public String reward;
}
