/*
 * Wraps one Sh under sh; toString embeds Sh's toString, so logging a response keeps app_secret
 * masked.
 */
package com.tz.sdk.report.network.response.data;

public final class UpStream {

    public Sh sh;

    public Sh getSh() {
        return sh;
    }

    public void setSh(Sh sh) {
        this.sh = sh;
    }

    @Override
    public String toString() {
        return "UpStream{" +
                "sh=" + sh +
                '}';
    }

}
