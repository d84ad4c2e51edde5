package com.tz.sdk.core.ad;

/**
 * 广告类型。
 */
public enum ADType {
    /**
     * Each value is passed to IADModule.loadAd as the kind of ad to load.
     */
    SPLASH_VIDEO,
    REWARD_VIDEO,
    SPLASH_IMAGE,
    NATIVE,
    CARD,
    BANNER,
    APP_DOWNLOAD,
    INFO_FEED,
    INTERSTITIAL
}
