/*
 * Holds one risky-app record, a name and a package, readable only through getters since no setters
 * exist.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class UserRiskAppsBean implements Serializable {
    private String userRiskAppName;
    private String userRiskAppPkg;

    public String getUserRiskAppName() {
        return userRiskAppName;
    }

    public String getUserRiskAppPkg() {
        return userRiskAppPkg;
    }

}
