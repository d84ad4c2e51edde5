/*
 * Device identity record whose string setters trim surrounding whitespace and pass null through
 * unchanged, so values stored via setters never start or end with spaces. Fields filled directly
 * by reflection bypass the setters and are stored as received.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class Device implements Serializable {
    private String uid;
    private int devicetype;

    private String deviceid;

    private String deviceinfo;

    private String jgid;

    public String getUid() {
        return uid;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public String getJgid() {
        return jgid;
    }

    public void setUid(String uid) {
        // For example, setUid("  a1 ") stores "a1", and setUid(null) stores null rather than
        // throwing.
        this.uid = uid == null ? null : uid.trim();
    }

    /**
     * devicetype is stored as given, with no range check.
     */
    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid == null ? null : deviceid.trim();
    }

    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo == null ? null : deviceinfo.trim();
    }

    public void setJgid(String jgid) {
        this.jgid = jgid == null ? null : jgid.trim();
    }
}
