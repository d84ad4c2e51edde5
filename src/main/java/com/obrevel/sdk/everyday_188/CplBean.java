/*
 * Plain data holder for one task row, filled by direct field access; isCplTask is true only when
 * type is exactly "0", and haveReward and haveTag test non-emptiness with StringUtils.isEmpty.
 */
package com.obrevel.sdk.everyday_188;

import app.util.StringUtils;

import androidx.annotation.Keep;

@Keep
public class CplBean {
    public String fail_reason;
    public String icon;
    public String id;
    public String reward;
    public String subtitle;
    public String tag;
    public String title;
    public String type;

    public boolean isCplTask() {
        return "0".equals(this.type);
    }

    public boolean haveReward() {
        return !StringUtils.isEmpty(this.reward);
    }

    public boolean haveTag() {
        return !StringUtils.isEmpty(this.tag);
    }
}
