package com.tz.sdk.core.ad;

/**
 * 广告平台。
 * <p>
 * key 是该平台广告模块（IADModule 实现）的完整类名，引擎按它反射加载模块。
 */
public enum ADSource {

    /**
     * 从已有平台中随机选择一个，须排在第一位。
     */
    RANDOM("", "random"),
    /**
     * 珊瑚广告。
     */
    CORAL("com.tz.sdk.module.coral.CoralModule", "coral");

    /**
     * Changing key changes which class the engine loads for this source.
     */
    public String key;
    public String name;

    ADSource(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
