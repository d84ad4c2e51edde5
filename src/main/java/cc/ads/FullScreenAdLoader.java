package cc.ads;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.EventManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.tanzhi.AdReportManager;
import com.seltalia.tanzhi.BaseAdCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Full-screen counterpart of RewardAdLoader: loads one GroMore full-screen video on request (no
 * preload) and shows it as soon as it is cached.
 */
public class FullScreenAdLoader {
    private static final String logTag = "ta";
    /**
     * One loader for the whole process. Request state lives in its fields, not in each request.
     */
    private static FullScreenAdLoader instance;

    /**
     * Weak so that a pending ad does not keep the activity alive. It can be cleared before the ad
     * is cached.
     */
    private WeakReference<Activity> activityRef;
    private GMFullVideoAd fullVideoAd;

    private BaseAdCallback listener;
    private String carrierType = "";
    private int rewardAmount;
    private String rewardKey;
    private String turntableKey = "";
    /** Set when the ad is clicked; passed to onVisibilityChanged when the ad closes. */
    private boolean rewarded = false;

    private FullScreenAdLoader() {
    }

    public static FullScreenAdLoader getInstance() {
        if (instance == null) {
            instance = new FullScreenAdLoader();
        }
        return instance;
    }

    /**
     * A new call replaces the listener and reward fields of any request still in flight. Callbacks
     * from the earlier ad then read the new values.
     */
    public void requestFullScreen(
            Activity activity,
            BaseAdCallback listener,
            String carrierType,
            int rewardAmount,
            String rewardKey,
            String turntableKey) {

        this.carrierType = carrierType;
        this.listener = listener;
        this.activityRef = new WeakReference<>(activity);
        this.rewardAmount = rewardAmount;
        this.rewardKey = rewardKey;
        this.turntableKey = turntableKey;
        // Reset so that a click on an earlier ad does not count for this one.
        this.rewarded = false;

        // If the mediation config is ready the ad loads at once; otherwise loading waits for
        // configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFullAd(AdConfigManager.INSTANCE.getFullAdId());
        } else {
            // The same callback object is registered each time; it loads with the current fields.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadFullAd(AdConfigManager.INSTANCE.getFullAdId());
        }
    };

    private void loadFullAd(String adId) {
        fullVideoAd = new GMFullVideoAd(activityRef.get(), adId);
        // Reported before the load starts, so a request is logged even when the load fails.
        AdReportManager.INSTANCE.reportDetailedEvent("6", "GROMORE", "1", "", adId, "", "", "", "", System.currentTimeMillis(), carrierType, "");

        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(UserManager.getInstance().getUserId())
                .setOrientation(1)
                .build();

        // Nothing happens on load. The ad is shown only once the SDK reports the video cached.
        fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoCached() {
                LogUtil2.logTagged(logTag, "FullScreenAdLoader全屏广告--> onFullVideoCached");
                // If the activity or the ad is gone, the caller gets onAdError instead of a show.
                if (fullVideoAd != null && activityRef.get() != null) {
                    // Set before showFullAd so that the show callbacks have a receiver.
                    fullVideoAd.setFullVideoAdListener(adListener);
                    fullVideoAd.showFullAd(activityRef.get());
                } else if (listener != null) {
                    listener.onAdError();
                }
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The failure report carries the SDK's error code and message.
                AdReportManager.INSTANCE.reportDetailedEvent("1", "GROMORE", "1", "", adId, "", "", String.valueOf(adError.code), adError.message, System.currentTimeMillis(), carrierType, "");
                LogUtil2.logTagged(logTag, "onError  " + adError.code + adError.message);
                if (listener != null) {
                    listener.onAdError();
                }
            }
        });
    }

    /**
     * Shared by all requests, so each callback reads the loader's fields as they are when it
     * fires.
     */
    private final GMFullVideoAdListener adListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            // "adid" is the configured id, while "adcode" is the id the network actually served.
            HashMap<String, Object> params = new HashMap<>();
            params.put("adcode", fullVideoAd.getAdNetworkRitId());
            params.put("ecpm", fullVideoAd.getPreEcpm());
            params.put("adSource", fullVideoAd.getAdNetworkPlatformId());
            params.put("carrierType", carrierType);
            params.put("adType", "1");
            params.put("adid", AdConfigManager.INSTANCE.getFullAdId());
            EventManager.getInstance().logEvent(params);
            EventManager.getInstance().trackPageView(params);
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            if (listener != null) {
                listener.onAdError();
            }
        }

        @Override
        public void onFullVideoAdClick() {
            // Finishing the video does not set it, because onVideoComplete does nothing.
            rewarded = true;
        }

        @Override
        public void onFullVideoAdClosed() {
            // The close report carries this request's coins and keys. A null turntableKey is sent
            // as "".
            HashMap<String, Object> report = new HashMap<>();
            report.put("carrierType", carrierType);
            report.put("adtype", "FULL");
            report.put("adsource", "GROMORE");
            report.put("coin", rewardAmount);
            report.put("rewardKey", rewardKey);
            report.put("turntableKey", turntableKey == null ? "" : turntableKey);
            EventManager.getInstance().onPageStart(activityRef.get(), report);
            if (listener != null) {
                // onAdClose comes before onVisibilityChanged, which receives whether the ad was
                // clicked.
                listener.onAdClose();
                listener.onVisibilityChanged(rewarded);
            }
            // Cleared so later callbacks from this ad reach nobody. The next request sets a new
            // listener.
            listener = null;
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
            if (listener != null) {
                listener.onAdError();
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    };
}
