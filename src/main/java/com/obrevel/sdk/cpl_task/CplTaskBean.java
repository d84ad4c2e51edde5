package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A CPL (play-to-earn) task of the home list, or a category header row when it carries only a
 * category.
 */
@Keep
public class CplTaskBean implements Serializable {
    public String task_id;
    public String name;
    public String app_logo;
    public String category;
    public String period;
    public String remain_time;
    public String high_back_info;
    public String reward_play;
    public String play_title;
    public String reward_top_up;
    public String top_up_title;
    public String reward_received;
    // "going" while the user has started the task
    public String state;
    public boolean brand_new;
    public boolean easy;
    // true for a category header row
    public boolean category_type;

    // 0 task row, 1 category header
    public int getItemViewType() {
        // The view type for list adapters: header rows take 1.
        return isCategoryType() ? 1 : 0;
    }

    public boolean isCategoryType() {
        return category_type;
    }

    public boolean isGoingState() {
        return "going".equals(state);
    }

    /**
     * These checks treat an empty string like null, as absent.
     */
    public boolean haveHighBack() {
        return high_back_info != null && high_back_info.length() > 0;
    }

    public boolean havePlayTask() {
        return reward_play != null && reward_play.length() > 0;
    }

    public boolean haveTopUpTask() {
        return reward_top_up != null && reward_top_up.length() > 0;
    }
}
