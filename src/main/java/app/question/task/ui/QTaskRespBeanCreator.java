/*
 * Rebuilds a QTaskRespBean from a Parcel by reading stage, pending_reward and the stage list in
 * that fixed order. The order must match the order in which the fields were written.
 */
package app.question.task.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.question_task.QTaskRespBean;

public class QTaskRespBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        QTaskRespBean result = new QTaskRespBean();
        result.stage = source.readInt();
        result.pending_reward = source.readString();
        // The Stage class loader is passed so the list elements can be unparcelled as Stage
        // objects.
        result.stages = source.readArrayList(Stage.class.getClassLoader());
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new QTaskRespBean[size];
    }
}
