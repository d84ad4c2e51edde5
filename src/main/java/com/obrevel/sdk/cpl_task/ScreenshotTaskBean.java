/*
 * Holds one screenshot task as a Serializable bean whose public fields are read and written
 * directly, plus helpers that turn integer codes into yes/no answers. Most helpers compare status,
 * taskType, need_download, operation_type or feedback_state against fixed codes.
 * canUploadScreenshot combines the timeout flag, the subtask flag, mine, need_download, status and
 * the launched-app flag. That flag is cached in a volatile field and backed by the app's default
 * SharedPreferences keyed by task_id, so a new instance with the same task_id can read it back.
 */
package com.obrevel.sdk.cpl_task;

import app.core.AppConfig;
import app.core.AppHelper;
import app.util.StringUtils;

import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ScreenshotTaskBean implements Serializable {
    public String account_details;
    public String app_logo;
    public String app_name;
    public String app_url;
    public String wx_account;
    public String binded_phone_number;
    public boolean needBindPhoneNumber;
    public boolean cpl_data_synchronized;
    public DownloadTaskBean downloadTaskBean;
    public int isTimeOut;
    public boolean uninstalled;
    public int mine;
    public int is_subtask;
    public boolean needGameID;
    public String surveyUrl;
    public String task_hint;
    public boolean needGameAccount;
    public String uploadGameAccount;
    public List<Stage> timeline;
    public String task_operation_url;
    public String continue_task_request;
    public int day;
    public String package_name;
    public boolean easy;
    public int task_time_remain;
    public String notice;
    public String qrcode_url;
    public int need_run_time = 30;
    public String open_type_operation_request;
    public boolean needMobile;
    public String uploadMobile;
    public List<String> introduce_pictures;
    public CplRewardBean new_reward_bean;
    public int operation_type;
    public String relative_screenshot_task_id;
    public String relative_screenshot_task_reward;
    public String task_id;
    public String examineTime;
    public boolean needGameOrderNumber;
    public String uploadGameOrderNumber;
    public String cpdate;
    public float rate_recommend;
    public float rate_difficulty;
    public float rate_price;
    public float rate_default;
    public String total_reward;
    public int expire_time;
    public String uploadName;
    public int status;
    public int taskType;
    public int screenshot_request_number;
    public int reupload_left_time;
    public boolean error_reported;
    public boolean expired;
    public String fail_reason;
    public String estimateCheckTime;
    public String normal_reward_hint;
    public String high_reward_hint;
    public String yellow_hint;
    public String strategyUrl;
    public String high_back_info;
    public int need_download;
    public String requireNumber;
    public String rewards;
    public String name;
    /**
     * Cache for the launch flag; the method of the same name fills it from preferences, and
     * setHaveLaunchedApp writes both.
     */
    public volatile boolean haveLaunchedApp;
    public String account;
    public String operation_request;
    public boolean needName;
    public String uploadGameID;
    public List<ScreenshotTaskCplBean> normal_reward;
    public List<ScreenshotTaskCplBean> high_reward;
    public List<ScreenshotTaskCplRankBean> rank;
    /**
     * Starts empty but can still be replaced by null, which getScreenshotRequestNumber treats as
     * zero samples.
     */
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();
    public String title;
    public int feedback_state;

    public int recharge;
    public String qrCodeBtnText;
    public String receivedReward;

    public void setMine(int mine) {
        this.mine = mine;
    }

    /**
     * Returns at once when the cached field is true; a subtask that has not timed out counts as
     * launched without touching preferences or the field; otherwise reads the stored flag for
     * task_id, false if absent, and caches it. A cached false does not short-circuit, so
     * preferences are read again on each such call.
     */
    public boolean haveLaunchedApp() {
        if (haveLaunchedApp)
            return haveLaunchedApp;
        if (isSubtask() && !isTimeoutStatus())
            return true;
        haveLaunchedApp = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).
                getBoolean(task_id, false);
        return haveLaunchedApp;
    }

    // Stored in the default preferences under the task id
    public void setHaveLaunchedApp(boolean haveLaunchedApp) {
        // commit writes synchronously before the field changes, so a later read from preferences
        // on a fresh instance sees the new value.
        PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).
                edit().putBoolean(task_id, haveLaunchedApp)
                .commit();
        this.haveLaunchedApp = haveLaunchedApp;
    }

    public boolean bindedPhoneNumber() {
        return !StringUtils.isEmpty(binded_phone_number);
    }

    //超时
    public boolean isTimeoutStatus() {
        // Any non-zero isTimeOut counts as timed out, not just 1.
        return isTimeOut != 0;
    }

    //待审核
    public boolean isCheckPendingStatus() {
        return status == 2;
    }

    //进行中
    public boolean isGoingStatus() {
        return status == 1;
    }

    //普通状态
    public boolean isNormalStatus() {
        return status == 0;
    }

    //是否需要抢任务
    public boolean needRob() {
        // Same test as isNormalStatus: only status 0 needs robbing.
        return isNormalStatus();
    }

    /**
     * Status codes used here are 0 normal, 1 going, 2 check pending, 3 success, 4 check fail and 7
     * reupload; other values match none of these checks.
     */
    public boolean isReuploadStatus() {
        return status == 7;
    }

    /**
     * Counted from the samples, not from the screenshot_request_number field: entries with a
     * non-empty picture_introduce are guides and are skipped, so three samples with one guide give
     * 2.
     */
    public int getScreenshotRequestNumber() {
        if (screenshot_samples == null)
            return 0;
        int proveCount = 0;
        for (UploadScreenshotBean cs : screenshot_samples) {
            if (!cs.isGuide()) {
                proveCount++;
            }
        }
        return proveCount;
    }

    public boolean isScreenshotGameTask() {
        return taskType == 2;
    }


    public boolean isMoku() {
        return taskType == 3;
    }

    public boolean isAppStoreTask() {
        return taskType == 1;
    }


    public boolean isWantedTask() {
        return taskType == 4;
    }

    /**
     * Only a positive recharge counts; zero or negative is not a top-up return task.
     */
    public boolean isTopUpReturnTask() {
        return recharge > 0;
    }

    public boolean haveNotice() {
        return !StringUtils.isEmpty(notice);
    }

    /**
     * When timed out, only the launch flag decides, and the subtask shortcut in haveLaunchedApp
     * does not apply. Otherwise any of subtask, reupload status 7, or a from-mine task that has
     * launched is enough. Example: need_download 0 makes isFromMine true whatever mine holds, so
     * status 1 with a stored launch flag of true returns true.
     */
    public boolean canUploadScreenshot() {
        if (isTimeoutStatus()) {
            return haveLaunchedApp();
        } else {
            return isSubtask() || (isFromMine() && haveLaunchedApp()) || isReuploadStatus();
        }
    }

    /**
     * feedback_state codes are 1 pending, 2 replied and 3 invalid; 0 or any other value matches
     * none.
     */
    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    public boolean isInvalidStateFeedback() {
        return 3 == feedback_state;
    }

    /**
     * need_download codes are 0 url, 1 download, 2 QR code and 3 open app; other values match none
     * of these checks.
     */
    public boolean isDownloadType() {
        return need_download == 1;
    }

    public boolean isSuccessStatus() {
        return status == 3;
    }

    /**
     * operation_type codes are 0 upload screenshot, 1 open app, 2 sign by url and 3 sign by QR
     * code.
     */
    public boolean isUploadScreenshotOperation() {
        return operation_type == 0;
    }

    public boolean isOpenAPPOperation() {
        return operation_type == 1;
    }

    public boolean isSubtask() {
        return is_subtask == 1;
    }

    public boolean isUrlType() {
        return need_download == 0;
    }

    public boolean isQRcodeType() {
        return need_download == 2;
    }

    public boolean isOpenAPPType() {
        return need_download == 3;
    }

    /**
     * True for every type except need_download 1; a download task counts only when mine is
     * non-zero, so need_download 1 with mine 0 gives false.
     */
    public boolean isFromMine() {
        return !isDownloadType() || mine != 0;
    }

    /**
     * A null timeline and an empty one both mean no sign task.
     */
    public boolean haveSignTask() {
        return timeline != null && !timeline.isEmpty();
    }

    public boolean isCheckFailStatus() {
        return status == 4;
    }

    /**
     * Only moves status 0 to 1 and clears continue_task_request; any other status is left as it is
     * and the request is kept.
     */
    public void setStatusToGoing() {
        if (status == 0) {
            status = 1;
            continue_task_request = null;
        }
    }

    /**
     * Sets status 4 whatever the current status is.
     */
    public void setStatusToFail() {
        status = 4;
    }

    /**
     * Looks only at the first high_reward entry: its state 1, 2 or 3 gives true. A null or empty
     * list throws inside the try, the trace is printed and the result stays false.
     */
    public boolean haveFirstTopUp() {
        boolean flag = false;
        try {
            ScreenshotTaskCplBean cpl = high_reward.get(0);
            if (cpl.isPendingRewardState() ||
                    cpl.isReceivedStatus() ||
                    cpl.isExamineStatus()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isSignByUrl() {
        return operation_type == 2;
    }

    public boolean isSignByQRCode() {
        return operation_type == 3;
    }

    /**
     * True when qrCodeBtnText is empty as judged by StringUtils.isEmpty; any text gives false.
     */
    public boolean scanQRCodeByWX() {
        return StringUtils.isEmpty(qrCodeBtnText);
    }
}
