/*
 * Describes one package by display name, package name and a long install time, with a getter and
 * setter for each and no checks.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class PkgInfo implements Serializable {
    private long installTime;
    private String name;
    private String pkgName;

    public long getInstallTime() {
        return installTime;
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
