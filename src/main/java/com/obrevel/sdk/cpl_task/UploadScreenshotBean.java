/*
 * Holds one screenshot entry of a task and can be passed through an Android Parcel. writeToParcel
 * and the Parcel constructor handle the same seven strings and one byte in the same order, so a
 * field added to one must be added to the other at the same position. CREATOR comes from
 * UploadScreenshotBeanCreator.
 */
package com.obrevel.sdk.cpl_task;

import app.core.task.UploadScreenshotBeanCreator;
import app.util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UploadScreenshotBean implements Parcelable {

    public String id;

    public String sample;
    public String uploaded;
    public String copyContent;
    public String upload_introduce;
    public String upload_introduce2;
    public String picture_introduce;

    public boolean isSampleImgLocalUrl;

    public UploadScreenshotBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.sample);
        dest.writeString(this.uploaded);
        dest.writeString(this.copyContent);
        dest.writeString(this.upload_introduce);
        dest.writeString(this.upload_introduce2);
        dest.writeString(this.picture_introduce);
        // The boolean goes out as byte 1 or 0 and comes back as true for any non-zero byte.
        dest.writeByte(this.isSampleImgLocalUrl ? (byte) 1 : (byte) 0);
    }

    public UploadScreenshotBean(Parcel in) {
        this.id = in.readString();
        this.sample = in.readString();
        this.uploaded = in.readString();
        this.copyContent = in.readString();
        this.upload_introduce = in.readString();
        this.upload_introduce2 = in.readString();
        this.picture_introduce = in.readString();
        this.isSampleImgLocalUrl = in.readByte() != 0;
    }

    /**
     * A non-empty picture_introduce marks a guide entry; getScreenshotRequestNumber in
     * ScreenshotTaskBean leaves these out of its count.
     */
    public boolean isGuide() {
        return !StringUtils.isEmpty(picture_introduce);
    }

    public static final Creator<UploadScreenshotBean> CREATOR = new UploadScreenshotBeanCreator();
}
