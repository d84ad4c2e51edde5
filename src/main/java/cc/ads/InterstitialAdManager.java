package cc.ads;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.tanzhi.AdReportManager;
import com.seltalia.tanzhi.BaseAdEventListener;

import java.lang.ref.WeakReference;

/**
 * Half-screen interstitial (GroMore "新插屏", AdConfigManager.getInterstitialAdId()): preloaded with
 * preloadAd, shown with showAd once it is cached.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    private static InterstitialAdManager instance;

    /**
     * Held weakly so the static instance does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    private GMFullVideoAd interstitialAd;
    /**
     * Set only by onFullVideoCached, and cleared by a new preload or by a show. showAd needs it to
     * be true.
     */
    private boolean loaded = false;
    /**
     * This is the value from the last preloadAd or showAd. A load failure reports the value
     * current when it fires, not the one passed with that load.
     */
    private String carrierType = "";
    private BaseAdEventListener callback;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void preloadAd(Activity activity, String carrierType) {
        activityRef = new WeakReference<>(activity);
        this.carrierType = carrierType;
        // Cleared before loading, so a show between now and the cache callback fails instead of
        // showing the old ad.
        loaded = false;
        String adId = AdConfigManager.INSTANCE.getInterstitialAdId();
        // Each preload replaces the ad object. showAd still checks isReady on the current one, so
        // a late cache callback from an earlier load cannot show an uncached ad.
        interstitialAd = new GMFullVideoAd(activity, adId);
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(UserManager.getInstance().getUserId())
                .setOrientation(1)
                .build();
        interstitialAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoCached() {
                // Only the listener of the last showAd hears of the cache, if it is still set. A
                // first preload has none.
                loaded = true;
                if (callback != null) {
                    callback.onAdLoad();
                }
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                LogUtil2.logTagged(TAG, "插屏加载失败 " + adError.code + adError.message);
                // The failure is only logged and reported. loaded stays false, so showAd answers
                // onAdFail until a later preload caches.
                AdReportManager.INSTANCE.reportDetailedEvent("1", "GROMORE", "3", "", adId, "", "", String.valueOf(adError.code), adError.message, System.currentTimeMillis(), InterstitialAdManager.this.carrierType, "");
            }
        });
    }

    public void showAd(Activity activity, BaseAdEventListener listener, String carrierType) {
        // The listener is replaced on every call, so only the latest caller hears of show failure
        // and close.
        callback = listener;
        this.carrierType = carrierType;
        if (loaded && interstitialAd != null && interstitialAd.isReady()) {
            // Set just before showing, so the show callbacks reach the callback assigned above.
            interstitialAd.setFullVideoAdListener(adListener);
            interstitialAd.showFullAd(activity);
        } else if (callback != null) {
            callback.onAdFail();
        }
    }

    private final GMFullVideoAdListener adListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            // Cleared on show so the same ad is not shown twice; another preloadAd is needed.
            loaded = false;
        }

        @Override
        public void onFullVideoAdShowFail(AdError error) {
            if (callback != null) {
                callback.onAdFail();
            }
        }

        @Override
        public void onFullVideoAdClick() {
        }

        @Override
        public void onFullVideoAdClosed() {
            if (callback != null) {
                callback.onAdClose();
            }
            // Dropped after close, so a later cache callback does not reach the closed screen's
            // listener.
            callback = null;
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onSkippedVideo() {
        }
    };
}
