package com.obrevel.sdk.download;

import android.os.Parcel;
import android.os.Parcelable;

import app.download.StageCreator;

import java.io.Serializable;

/**
 * One stage of a task's timeline (sign-in day or sub-task): title, requirement, reward and status.
 */
public class Stage implements Parcelable, Serializable {
    /**
     * Reads the fields in the order writeToParcel writes them, so a change on one side must be
     * made on the other.
     */
    public static final Parcelable.Creator CREATOR = new StageCreator();

    public String title;
    public String sub_title;
    public String operation_request;
    public int status;
    public String guide;
    public String reward;
    public int tomorrow;

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    // Same order as StageCreator reads.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(operation_request);
        dest.writeInt(status);
        dest.writeString(guide);
        dest.writeString(reward);
        dest.writeInt(tomorrow);
    }
}
