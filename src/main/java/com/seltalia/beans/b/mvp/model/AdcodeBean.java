/*
 * Read-only bag of ten string values with no setters, so it is filled only by reflection. Any key
 * missing from the source leaves its getter returning null.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class AdcodeBean implements Serializable {
    /**
     * The numbered fields are independent values; nothing here chooses among them or checks that
     * any is filled.
     */
    private String csjv1;
    private String csjv2;
    private String csjv3;
    private String csjv4;
    private String groExpress;
    private String groSplash;
    private String groVideo;
    private String key;
    private String ylhv1;
    private String ylhv2;

    public String getCsjv1() {
        return csjv1;
    }

    public String getCsjv2() {
        return csjv2;
    }

    public String getCsjv3() {
        return csjv3;
    }

    public String getCsjv4() {
        return csjv4;
    }

    public String getGroExpress() {
        return groExpress;
    }

    public String getGroSplash() {
        return groSplash;
    }

    public String getGroVideo() {
        return groVideo;
    }

    public String getKey() {
        return key;
    }

    public String getYlhv1() {
        return ylhv1;
    }

    public String getYlhv2() {
        return ylhv2;
    }
}
