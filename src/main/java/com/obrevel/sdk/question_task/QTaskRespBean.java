/*
 * Parcelable response holder carrying an activity stage code, a pending reward string and a list
 * of Stage entries. writeToParcel writes them in the order int, string, list. The
 * QTaskRespBeanCreator behind CREATOR must read them back in that same order.
 */
package com.obrevel.sdk.question_task;

import app.question.task.ui.QTaskRespBeanCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.Stage;

import java.util.List;

@Keep
public class QTaskRespBean implements Parcelable {

    public static final int E = 1;
    public static final int R = 0;
    public static final int RE = 3;
    public static final int RR = 2;

    /**
     * 活动状态
     */
    public int stage;
    /**
     * 待发放奖励
     */
    public String pending_reward;
    /**
     * 阶段奖励信息
     */
    public List<Stage> stages;

    public QTaskRespBean() {
    }

    public QTaskRespBean(int stage, String pending_reward, List<Stage> stages) {
        this.stage = stage;
        this.pending_reward = pending_reward;
        this.stages = stages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stage);
        dest.writeString(this.pending_reward);
        // writeList writes each element with Parcel.writeValue, so every Stage in the list must be
        // a type Parcel can write, or writing throws at runtime.
        dest.writeList(this.stages);
    }

    public static final Creator<QTaskRespBean> CREATOR = new QTaskRespBeanCreator();
}
