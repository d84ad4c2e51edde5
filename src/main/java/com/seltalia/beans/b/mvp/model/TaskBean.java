/*
 * A list-row item built in code. The only constructor takes all five values (imageSrc, title,
 * progressStr, btnStr and type), so there is no no-argument constructor. Setters allow later
 * edits.
 */
package com.seltalia.beans.b.mvp.model;

import java.io.Serializable;

public class TaskBean implements Serializable {
    private int imageSrc;
    private String title;
    private String progressStr;
    private String btnStr;
    private int type;

    /**
     * Stores the arguments unchanged, so null strings pass through and the getters return them
     * exactly as given.
     */
    public TaskBean(int imageSrc, String title, String progressStr, String btnStr, int type) {
        this.imageSrc = imageSrc;
        this.title = title;
        this.progressStr = progressStr;
        this.btnStr = btnStr;
        this.type = type;
    }

    public String getBtnStr() {
        return btnStr;
    }

    public int getImageSrc() {
        return imageSrc;
    }

    public String getProgressStr() {
        return progressStr;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public void setImageSrc(int imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setProgressStr(String progressStr) {
        this.progressStr = progressStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
