package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

/**
 * One daily-sign treasure box: its reward, how many tasks open it and its state.
 */
@Keep
public class CylaTiaBoxBean {
    public String box_name;
    public String reward;
    public String img_url;
    /**
     * The box opens once complete_amount reaches require_amount, for example 5 of 5.
     */
    public int require_amount;
    public int complete_amount;
    // "gained" once opened, "can_open" when enough tasks are done
    public String state;

    public boolean isGainedState() {
        return "gained".equals(state);
    }

    public boolean isCanOpenState() {
        return "can_open".equals(state);
    }
}
