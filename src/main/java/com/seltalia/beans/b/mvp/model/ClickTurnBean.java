/*
 * Read-only pair of strings, turntableKey and type, filled only by reflection; either may be null.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class ClickTurnBean implements Serializable {

    private String turntableKey;
    private String type;

    public String getTurntableKey() {
        return turntableKey;
    }

    public String getType() {
        return type;
    }
}
