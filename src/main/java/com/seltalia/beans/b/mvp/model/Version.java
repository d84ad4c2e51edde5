/*
 * Holds an app upgrade response: a forceUpgrade flag and a LinkedList of UpgradesBean entries,
 * each with a force flag, id, message, number, url and version string. All fields pass through
 * plain getters and setters, with no version comparison or validation.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;
import java.util.LinkedList;

public class Version implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams readable after compatible changes to Version; without
     * it, the JVM computes an id from the class shape, and changing a member would make old
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7241422035310338721L;
    private boolean forceUpgrade;

    private LinkedList<UpgradesBean> upgrades;

    public LinkedList<UpgradesBean> getUpgrades() {
        return upgrades;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setUpgrades(LinkedList<UpgradesBean> upgrades) {
        this.upgrades = upgrades;
    }

    /**
     * Declares no serialVersionUID, so its id is computed from its structure, and as an inner
     * class each instance also carries a reference to a Version.
     */
    public class UpgradesBean implements Serializable {
        /**
         * forceflag is an int, separate from the outer forceUpgrade boolean; neither is derived
         * from the other.
         */
        private int forceflag;
        private String updateid;
        private String updatemsg;
        private int updatenum;
        private String url;
        private String version;

        public int getForceflag() {
            return forceflag;
        }

        public String getUpdateid() {
            return updateid;
        }

        public String getUpdatemsg() {
            return updatemsg;
        }

        public int getUpdatenum() {
            return updatenum;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setForceflag(int forceflag) {
            this.forceflag = forceflag;
        }

        public void setUpdateid(String updateid) {
            this.updateid = updateid;
        }

        public void setUpdatemsg(String updatemsg) {
            this.updatemsg = updatemsg;
        }

        public void setUpdatenum(int updatenum) {
            this.updatenum = updatenum;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

}
