/*
 * Builds the configuration for the mediation ad SDK and starts that SDK at most once per process.
 * init forwards to initSdk, which first replaces appId with the id from AdConfigManager and then
 * calls buildAdConfig, so the built config carries that id. Calling buildAdConfig directly before
 * init uses whatever appId holds at that moment. The segment info takes the user id from
 * UserManager and two channel values from the application context, and the publisher device id
 * comes from getAndroidId.
 */
package com.seltalia.beans.app.manager;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cc.ads.ChannelUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.seltalia.beans.b.WenshuApplication;

import java.util.HashMap;

public class AdManager2 {

    public static String appId = "YOUR_GROMORE_APP_ID";

    /**
     * Guards initSdk so the SDK is initialized once; it is a plain static with no lock, so the
     * guard relies on calls coming from one thread.
     */
    private static boolean initialized = false;

    public static GMAdConfig buildAdConfig(Context context) {
        GMConfigUserInfoForSegment gmUserInfoForSegment = new GMConfigUserInfoForSegment();
        // The user id is set only when one is stored, so a user who is not logged in is segmented
        // without it.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            gmUserInfoForSegment.setUserId(UserManager.getInstance().getUserId());
        }
        gmUserInfoForSegment.setChannel(ChannelUtils.getMetaValue(WenshuApplication.getContext(), "CHANNEL_NAME"));
        gmUserInfoForSegment.setSubChannel(HumeSDK.getChannel(WenshuApplication.getContext()));
        gmUserInfoForSegment.setCustomInfos(new HashMap<>());
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName("攒豆豆极速版")
                .setDebug(false)
                .setPublisherDid(AdManager2.getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(gmUserInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(false)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(false)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // Only phone-state use is overridden here; every other privacy switch keeps
                    // the GMPrivacyConfig default.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .build();
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            // The id must be assigned before buildAdConfig runs, because the builder reads the
            // static appId.
            appId = AdConfigManager.INSTANCE.getTtAdAppId();
            GMMediationAdSdk.initialize(context, buildAdConfig(context));
            // Set only after initialize returns, so if initialize throws the flag stays false and
            // the next init call tries again.
            initialized = true;
        }
    }

    public static String getAndroidId(Context context) {
        String ANDROID_ID = null;
        try {
            // Reads ANDROID_ID through Settings.System using the Secure key name; an exception is
            // printed and null is returned, so the publisher device id can be null.
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

    public static void init(Context context) {
        initSdk(context);
    }
}
