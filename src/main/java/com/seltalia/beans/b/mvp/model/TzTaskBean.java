/*
 * Holds one task entry, built through one of three constructors that fill different sets of
 * fields. One takes a description, the isShCpd flag, a taskType and a download package name; one
 * takes a current package name and an aid; the third is like the first but without taskType. A
 * CoralAD object and one of two tracker beans, from CpdModelBean and SydCpdListBean, can be
 * attached afterwards through setters. toString prints every field.
 */
package com.seltalia.beans.b.mvp.model;

import com.tz.sdk.coral.ad.CoralAD;

import java.io.Serializable;

/**
 * Description: TzSdk
 */
public class TzTaskBean implements Serializable {

    private String icon;
    private String title;
    private String description;
    private String app_url;
    private boolean isShCpd;
    /**
     * If this field is non-null when the bean is serialized, Java serialization throws
     * NotSerializableException unless CoralAD itself implements Serializable.
     */
    private CoralAD coralAd;
    /**
     * Both tracker fields start null and are filled only by their setters; no constructor sets
     * either of them.
     */
    private CpdModelBean.DataBean.MaterialsBean.TrackerBean trackerBean;
    private SydCpdListBean.DataBean.MaterialsBean.TrackerBean trackerListBean;

    /**
     * Leaves currentPkgName, aid, app_url, coralAd and both trackers null.
     */
    public TzTaskBean(String icon, String title, String description, boolean isShCpd, String taskType, int coin, int state, String downLoadPkgName) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.isShCpd = isShCpd;
        this.taskType = taskType;
        this.coin = coin;
        this.state = state;
        this.downLoadPkgName = downLoadPkgName;
    }

    public boolean isShCpd() {
        return isShCpd;
    }

    public void setShCpd(boolean shCpd) {
        isShCpd = shCpd;
    }

    /**
     * Declared in the middle of the class but still an ordinary instance field; only the first
     * constructor sets it, so it stays null with the other two.
     */
    private String taskType;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownLoadPkgName() {
        return downLoadPkgName;
    }

    public void setDownLoadPkgName(String downLoadPkgName) {
        this.downLoadPkgName = downLoadPkgName;
    }

    /**
     * All three constructors set coin and state, so their int defaults of 0 show only if a setter
     * later writes 0.
     */
    private int coin;
    private int state;
    /**
     * currentPkgName and aid are set only by the second constructor, and downLoadPkgName only by
     * the first and third.
     */
    private String currentPkgName;
    private String aid;
    private String downLoadPkgName;

    /**
     * Builds a task from a current package name and an aid; description, taskType and
     * downLoadPkgName stay null, and isShCpd stays false.
     */
    public TzTaskBean(String icon, String title, int coin, int state, String currentPkgName, String aid) {
        this.icon = icon;
        this.title = title;
        this.coin = coin;
        this.state = state;
        this.currentPkgName = currentPkgName;
        this.aid = aid;
    }

    /**
     * Same as the first constructor but without taskType, so taskType, currentPkgName, aid and
     * app_url stay null.
     */
    public TzTaskBean(String icon, String title, String description, boolean isShCpd,int coin, int state, String downLoadPkgName) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.isShCpd = isShCpd;
        this.coralAd = coralAd;
        this.coin = coin;
        this.state = state;
        this.downLoadPkgName = downLoadPkgName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCurrentPkgName() {
        return currentPkgName;
    }

    public void setCurrentPkgName(String currentPkgName) {
        this.currentPkgName = currentPkgName;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * Concatenation prints null fields as the text null, and it includes coralAd and the trackers
     * through their own toString, so the output depends on those types.
     */
    @Override
    public String toString() {
        return "TzTaskBean{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", app_url='" + app_url + '\'' +
                ", isShCpd=" + isShCpd +
                ", coralAd=" + coralAd +
                ", trackerBean=" + trackerBean +
                ", trackerListBean=" + trackerListBean +
                ", coin=" + coin +
                ", state=" + state +
                ", currentPkgName='" + currentPkgName + '\'' +
                ", downLoadPkgName='" + downLoadPkgName + '\'' +
                ", aid='" + aid + '\'' +
                '}';
    }

    public CoralAD getCoralAd() {
        return coralAd;
    }

    /**
     * No constructor has a CoralAD parameter, so this setter is the only way to attach one.
     */
    public void setCoralAd(CoralAD coralAd) {
        this.coralAd = coralAd;
    }

    public CpdModelBean.DataBean.MaterialsBean.TrackerBean getTrackerBean() {
        return trackerBean;
    }

    public void setTrackerBean(CpdModelBean.DataBean.MaterialsBean.TrackerBean trackerBean) {
        this.trackerBean = trackerBean;
    }

    public SydCpdListBean.DataBean.MaterialsBean.TrackerBean getTrackerListBean() {
        return trackerListBean;
    }

    public void setTrackerListBean(SydCpdListBean.DataBean.MaterialsBean.TrackerBean trackerListBean) {
        this.trackerListBean = trackerListBean;
    }

}
