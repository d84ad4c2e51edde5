/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

/** The ad position is made from the request: the task type, or the business's place in its list. */
public class AdConfigManager {
    public static AdConfig checkParam(AdConfig config, long timeoutMillis) {
        if (config == null || (config.business == null && config.taskType < 0) || timeoutMillis <= 0) {
            throw new IllegalArgumentException("bad ad config");
        }
        return config;
    }

    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        if (config == null) {
            return null;
        }
        AdRequestData data = new AdRequestData();
        data.positionId = config.business != null ? config.business.ordinal() + 1 : config.taskType;
        return data;
    }
}
