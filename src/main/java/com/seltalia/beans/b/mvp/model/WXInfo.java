/*
 * Carries one user's profile fields as a Serializable bean of getters and setters. Every String
 * setter trims surrounding whitespace and passes null through unchanged, so each String getter
 * returns either null or an already-trimmed value; the int sex is the only field stored exactly as
 * given.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class WXInfo implements Serializable {
    private String city;
    private String country;
    private String headimgurl;
    private String nickname;
    private String province;
    /**
     * Plain int with no trimming or range check; it reads 0 until setSex is called.
     */
    private int sex;
    private String openid;
    private String unionid;
    private String uid;
    private String wid;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUid() {
        return uid;
    }

    public void setCity(String city) {
        // Same null-safe trim as the other String setters: " Paris " is stored as "Paris", while
        // null stays null rather than becoming an empty string.
        this.city = city == null ? null : city.trim();
    }

    public void setCountry(String country) {
        this.country = country == null ? null : country.trim();
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl == null ? null : headimgurl.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setOpenid(String openid) {
        this.openid = openid == null ? null : openid.trim();
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? null : uid.trim();
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid == null ? null : unionid.trim();
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }

}
