package com.obrevel.sdk.download;

import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import app.core.AppConfig;
import app.core.AppHelper;
import app.dialog.CountdownCallback;
import app.download.TaskCountdownTimer;

import java.util.List;

/**
 * An answer (question) task or a sign task of the task detail screen: the app to try, the
 * questions, the reward stages and the user's progress.
 */
@Keep
public class TaskManageTaskItem {
    public String id;
    public String name;
    public String title;
    // "qsign" for a sign task, else an answer task; also the download type of the task's app
    public String type;
    public String apkname;
    public String app_url;
    public String image_thumb;
    public String got_reward;
    public String total_reward;
    public String today_reward;
    public String today_operation_request;
    // sign task: 0 while today's operation is open, else the timeline is shown
    public int status;
    // 1 once the user has taken the task
    public int doing;
    // sign task day, 1 or 2 for the first days
    public int day;
    // slots left now, and slots left today
    public int remain;
    public int today_remain;
    // 1 when today's sign stage is done
    public int today_finished;
    // seconds left to finish the taken task
    public long expire_time;
    // seconds the app must be tried before an answer may be submitted
    public int submitDelayTime;
    public boolean isFillingTask;
    public List<QuestionBean> questions;
    public List<FillingQuestionBean> filling_questions;
    public List<Stage> timeline;
    public int currentQuestion;
    /**
     * Java serialization skips these runtime fields. The launch flag is also kept in preferences
     * under the task id.
     */
    public transient boolean haveLaunchedApp;
    public transient CountdownCallback callBack;
    public transient TaskCountdownTimer timer;

    public boolean isQuestionSignTask() {
        return "qsign".equals(type);
    }

    public boolean isDoing() {
        return doing == 1;
    }

    public void setIsDoing() {
        doing = 1;
    }

    // A task not taken yet must be grabbed from the server first.
    public boolean needRob() {
        return !isDoing();
    }

    public boolean isDayOne() {
        return day == 1;
    }

    public boolean isDayTwo() {
        return day == 2;
    }

    public boolean isFinishedToday() {
        return today_finished == 1;
    }

    // No slot now; it opens again at the next full hour, or tomorrow when none is left today.
    public boolean isNoRemain() {
        return remain <= 0;
    }

    public boolean isNoRemainForever() {
        // This means no slot is left for the rest of today, not only for this hour.
        return today_remain <= 0;
    }

    public boolean haveLaunchedApp() {
        // Only a false flag goes back to preferences, so a stored true is read once and then held.
        // A key that is not there reads false.
        if (!haveLaunchedApp) {
            haveLaunchedApp = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).getBoolean(id, false);
        }
        return haveLaunchedApp;
    }

    // Stored in the default preferences under the task id, as for screenshot tasks.
    public void setHaveLaunchedApp(boolean haveLaunchedApp) {
        // commit() writes before returning, so the flag is already stored when the next line runs.
        PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).edit().putBoolean(id, haveLaunchedApp).commit();
        this.haveLaunchedApp = haveLaunchedApp;
    }

    public DownloadTaskBean getDownloadTaskBean() {
        return new DownloadTaskBean(id, name, apkname, app_url);
    }

    // Counts expire_time down, ticking callBack every second.
    public void startCountDown() {
        // The old timer is cancelled first, or two timers would tick the same callback.
        if (timer != null) {
            timer.cancel();
        }
        // expire_time is in seconds. For example, 90 gives a 90000 ms countdown that ticks every
        // 1000 ms.
        timer = new TaskCountdownTimer(this, expire_time * 1000L, 1000L);
        timer.start();
    }
}
