package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The feedback of a CPL task whose progress did not sync: the state (0 none yet, 1 pending, 2
 * replied, as ScreenshotTaskBean.feedback_state), what was sent, the reply, and the screenshots
 * (sample to follow, and the image uploaded before).
 */
@Keep
public class CplFeedbackBean {
    public String id;
    /**
     * 0 form, 1 pending, 2 replied; anything but 0 or 2 also shows as pending.
     */
    public int state;
    public String game_account;
    public int reason;
    public String more_info;
    public String reply;
    public List<UploadScreenshotBean> screenshots;

    public boolean isNormalState() {
        return state == 0;
    }

    public boolean isRepliedState() {
        return state == 2;
    }

    // Back to the form, for a new feedback.
    public void changeToNormalState() {
        state = 0;
    }
}
