package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/**
 * A red package or reward the page pops up; type tells which (the gain-reward types are 2
 * limited, 3 rain, 4 fortune).
 */
@Keep
public class DialogBean {
    public String id;
    public String type;
    public String title;
    public String reward;
    public float balance;
    public long countdown;

    public boolean isInitialRedPackage() {
        // type is a string code. Each check below matches one value, and null or any other value
        // matches none.
        return "1".equals(type);
    }

    public boolean isTimeLimitedRedPackage() {
        return "2".equals(type);
    }

    public boolean isRedPackageRainType() {
        return "3".equals(type);
    }

    public boolean isFortuneType() {
        return "4".equals(type);
    }

    public boolean isRewardType() {
        return "5".equals(type);
    }
}
