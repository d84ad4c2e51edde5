/*
 * Parcelable creator that rebuilds a Rule by reading title and then money_txt as strings, so the
 * writing side must write them in that same order. newArray returns a Rule array of the requested
 * size.
 */
package app.question.task.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.question_task.Rule;

public class RuleCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        Rule rule = new Rule();
        rule.title = parcel.readString();
        rule.money_txt = parcel.readString();
        return rule;
    }

    @Override
    public Object[] newArray(int i) {
        return new Rule[i];
    }
}
