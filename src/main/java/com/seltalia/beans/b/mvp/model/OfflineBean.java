/*
 * Holds a single int offline income that can only be read; nothing in the class sets it.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class OfflineBean implements Serializable {
    private int offlineIncome;

    public int getOfflineIncome() {
        return offlineIncome;
    }
}
