/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), which no registry serves: plain, no network. */
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    public enum AD_KEY {
        AD_NUM,
        AD_CHANNEL_NO
    }

    public enum BUSINESS {
        COIN_SLASH_VIDEO,
        COIN_VIDEO_EXIT,
        COIN_SPLASH_EXIT,
        COIN_SCROLL_EXIT,
        COIN_CARD_GIVE,
        COIN_BANNER_EXIT,
        COIN_DOWNLOAD_APP_AD,
        COIN_FEED_EXIT,
        COIN_TIPS_EXIT
    }

    final int taskType;
    final BUSINESS business;

    public AdConfig(int taskType, Bundle params) {
        this.taskType = taskType;
        this.business = null;
    }

    public AdConfig(BUSINESS business, Bundle params) {
        this.taskType = -1;
        this.business = business;
    }
}
