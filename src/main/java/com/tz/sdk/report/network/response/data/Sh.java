/*
 * Holds one server config entry as public fields with matching getters and setters; Reporter reads
 * app_id, app_secret and package_name from it.
 */
package com.tz.sdk.report.network.response.data;

public final class Sh {

    public String upstream_id;
    public String union_id;
    public String login_key;
    public String app_id;
    public String app_secret;
    public String package_name;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public String getLogin_key() {
        return login_key;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getUpstream_id() {
        return upstream_id;
    }

    /**
     * Setters store values as given, with no checks, so null is kept as null.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public void setLogin_key(String login_key) {
        this.login_key = login_key;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUpstream_id(String upstream_id) {
        this.upstream_id = upstream_id;
    }

    /**
     * A null secret prints as null, and any other value, even an empty one, prints as ***, so the
     * log still shows whether a secret was set.
     */
    @Override
    public String toString() {
        // the secret is masked so that it does not end up in logs
        return "Sh{" +
                "upstream_id='" + upstream_id + '\'' +
                ", union_id='" + union_id + '\'' +
                ", login_key='" + login_key + '\'' +
                ", app_id='" + app_id + '\'' +
                ", app_secret='" + (app_secret == null ? null : "***") + '\'' +
                ", package_name='" + package_name + '\'' +
                '}';
    }

}
