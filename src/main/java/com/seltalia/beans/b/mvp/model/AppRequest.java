/*
 * Mutable carrier of four strings (channel, check, data, sign) with plain getters and setters.
 * Nothing here validates them or derives one from another, so whoever fills it must set each
 * value, because unset fields stay null.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class AppRequest implements Serializable {
    private String channel;
    private String check;
    private String data;
    private String sign;

    public String getChannel() {
        return channel;
    }

    public String getCheck() {
        return check;
    }

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
