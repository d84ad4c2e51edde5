package com.obrevel.sdk.home_page;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One task row of the SDK lists (question, screenshot or CPL task) with its state for this user.
 */
@Keep
public class TaskBean implements Serializable {
    public String task_id;
    // "question_task", "screenshot_task" or "cpl_task"
    public String type;
    // "ongoing", "reupload", "sign", "checking", "fail" or "success"
    public String state;
    public String app_logo;
    public String app_name;
    public String subtitle;
    public String reward;
    public String rewardGained;
    public String failReason;
    public String checkTime;
    public String date;
    // seconds left
    public long remainTime;

    public boolean isQuestionTask() {
        // Each type check is null-safe: a null or unknown type matches none of them.
        return "question_task".equals(type);
    }

    public boolean isScreenshotTask() {
        return "screenshot_task".equals(type);
    }

    public boolean isCplTask() {
        return "cpl_task".equals(type);
    }

    public boolean isOngoingState() {
        // The states are exclusive string codes. A null state matches none of them, so a row can
        // match no state check at all.
        return "ongoing".equals(state);
    }

    public boolean isReUploadState() {
        return "reupload".equals(state);
    }

    public boolean isSignState() {
        return "sign".equals(state);
    }

    public boolean isCheckingState() {
        return "checking".equals(state);
    }

    public boolean isFailState() {
        return "fail".equals(state);
    }

    public boolean isSuccessState() {
        return "success".equals(state);
    }
}
