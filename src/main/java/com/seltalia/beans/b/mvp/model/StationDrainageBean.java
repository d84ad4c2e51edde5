/*
 * Describes one entry of the list carried by MyInfo's OtherConfigBean. It holds text fields
 * (title, context, coinText, buttonText), a coin amount, a carrier type, a key, a download URL and
 * package name, a countdown in seconds and an int status. It is a flat holder with one getter and
 * setter per field and no validation.
 */
package com.seltalia.beans.b.mvp.model;

/**
 * It does not implement Serializable, unlike the other holders in this package.
 */
public class StationDrainageBean {
    private String buttonText;
    private String carrierType;
    private int coin;
    private String coinText;
    private String context;
    /**
     * Null until set; nothing checks that downloadUrl and pkg describe the same app.
     */
    private String downloadUrl;
    private String key;
    private String pkg;
    private int seconds;   //进入应用后倒计时时长
    private int status;
    private String title;

    public String getButtonText() {
        return buttonText;
    }

    public String getCarrierType() {
        return carrierType;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinText() {
        return coinText;
    }

    public String getContext() {
        return context;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getKey() {
        return key;
    }

    public String getPkg() {
        return pkg;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinText(String coinText) {
        this.coinText = coinText;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
