package com.obrevel.sdk.question_task;

import android.os.Parcel;
import android.os.Parcelable;

import app.question.task.ui.RuleCreator;

// A reward rule line: title and money text.
public class Rule implements Parcelable {
    /**
     * Must read title and then money_txt, the order writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new RuleCreator();

    public String title;
    public String money_txt;

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    // Same order as RuleCreator reads.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(money_txt);
    }
}
