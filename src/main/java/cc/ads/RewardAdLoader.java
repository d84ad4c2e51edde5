/*
 * Loads and immediately shows one GroMore rewarded video for a caller, and reports each stage of
 * that ad to AdReportManager and EventManager. requestReward stores the caller's context in the
 * singleton's fields, then either loads at once or waits for the mediation config callback.
 * loadRewardAd builds the slot and, once the video is cached, attaches adListener and shows it.
 * adListener reads the same fields to fill its reports and, on close, sends the reward report and
 * gives the caller onAdClose and the rewarded flag. A new requestReward overwrites these fields,
 * so a still-open ad's later callbacks use the newer listener and keys.
 */
package cc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.seltalia.beans.ad.AdManager;
import com.seltalia.beans.b.ad.code.GromoreCode;
import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.EventManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.tanzhi.AdReportManager;
import com.seltalia.tanzhi.BaseAdCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RewardAdLoader {
    private static final String logTag = "ta";
    /**
     * Created lazily by getInstance, so every request shares this one object and its fields.
     */
    private static RewardAdLoader instance;

    /**
     * Held weakly so the loader does not keep the caller's Activity alive, which means get() may
     * return null. That null is then passed on to GMRewardAd, showRewardAd and the event calls.
     */
    private WeakReference<Activity> activityRef;
    private GMRewardAd rewardAd;

    private BaseAdCallback listener;
    private String carrierType = "";
    private String adCode = "";
    /**
     * adCode, ecpm and adSource are captured in onRewardedAdShow and reused by the click, close
     * and error reports. Before a show, they hold the previous ad's values or the initial
     * defaults.
     */
    private String ecpm = "";
    private int adSource = 0;
    private int rewardAmount;
    private String rewardKey;
    private String turntableKey = "";
    /**
     * clickPending lets the click reports and carrier-specific events fire only on the first click
     * of each request. rewarded turns true on that same click and is what onRewardedAdClosed hands
     * to the caller.
     */
    private boolean clickPending = true;
    private boolean rewarded = false;

    private RewardAdLoader() {
    }

    public static RewardAdLoader getInstance() {
        if (instance == null) {
            instance = new RewardAdLoader();
        }
        return instance;
    }

    /**
     * Resets the per-request state, including the click gate and the rewarded flag, before any ad
     * work starts, so this request's callbacks see fresh values. Loading always uses orientation 1
     * and the money video id from AdConfigManager.
     */
    public void requestReward(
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
        this.clickPending = true;
        this.rewarded = false;

        // If the mediation config is not ready, loading is deferred to configCallback rather than
        // failing, and the caller gets no callback until the config arrives.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(AdConfigManager.INSTANCE.getMoneyVideoId(), 1);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Makes the same load call requestReward would have made, using whatever fields the most
     * recent requestReward stored before the config arrived.
     */
    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadRewardAd(AdConfigManager.INSTANCE.getMoneyVideoId(), 1);
        }
    };

    /**
     * Replaces rewardAd with a new GMRewardAd for adId and reports event "6" before the request.
     * The slot asks for a muted, zero-volume video drawn on a surface view and tagged with the
     * current user id. Showing happens in onRewardVideoCached, not here.
     */
    private void loadRewardAd(String adId, int orientation) {
        rewardAd = new GMRewardAd(activityRef.get(), adId);
        AdReportManager.INSTANCE.reportDetailedEvent("6", "GROMORE", "2", "", adId, "", "", "", "", System.currentTimeMillis(), carrierType, "");

        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币")
                .setRewardAmount(0)
                .setUserID(UserManager.getInstance().getUserId())
                .setUseSurfaceView(true)
                .setOrientation(orientation)
                .build();

        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {

                LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告--> 4、onRewardVideoCached");

                // Only a cached video is shown: event "0" is reported, and adListener is attached
                // before showRewardAd so the show's callbacks reach it.
                if (rewardAd != null && activityRef != null) {
                    AdReportManager.INSTANCE.reportDetailedEvent("0", "GROMORE", "2", "", adId, "", "", "", "", System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
                    rewardAd.setRewardAdListener(adListener);
                    rewardAd.showRewardAd(activityRef.get());
                } else {

                    // The caller still gets onAdError when there is no ad to show.
                    LogUtil2.logTagged(logTag, " onRewardVideoCached  onError  ");
                    if (listener != null) {
                        listener.onAdError();
                    }
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // The error code is checked first so the fallback preload can start. Event "1"
                // then carries the SDK code and message, and the caller gets onAdError.
                switchAdOnError(adError);
                if (rewardAd != null) {
                    AdReportManager.INSTANCE.reportDetailedEvent("1", "GROMORE", "2", "", adId, "", "", String.valueOf(adError.code), adError.message, System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
                }
                LogUtil2.logTagged(logTag, "onError  " + adError.code + adError.message);
                if (listener != null) {
                    listener.onAdError();
                }
            }
        });
    }


    /**
     * Only GromoreCode.WATERFALL_40041 changes anything. It sets AdManager's ad type to 1 and its
     * wall-video flag, then preloads through AdSwitcher unless AdManager reports the wall as full.
     * Any other code leaves the state unchanged.
     */
    private void switchAdOnError(AdError error) {
        if (error.code == GromoreCode.WATERFALL_40041.getValue()) {
            LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告--> 2222222222222222switchAdForErrorcode");
            AdManager.Companion.setAdType(1);
            AdManager.Companion.setWallVideo(true);
            if (!AdManager.Companion.getWallFull()) {
                AdSwitcher.getInstance().preload(activityRef.get());
            }
        }
    }

    /**
     * Receives the callbacks of the shown ad and is attached in onRewardVideoCached.
     */
    private final GMRewardedAdListener adListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            // The network id, pre-ecpm and platform id are read once the ad is showing. They are
            // sent to logEvent, trackPageView and event "3", and kept for the later reports.
            if (rewardAd != null) {
                adCode = rewardAd.getAdNetworkRitId();
                ecpm = rewardAd.getPreEcpm();
                adSource = rewardAd.getAdNetworkPlatformId();

                HashMap<String, Object> params = new HashMap<>();
                params.put("adcode", adCode);
                params.put("ecpm", ecpm);
                params.put("adSource", adSource);
                params.put("carrierType", carrierType);
                params.put("adType", "2");
                params.put("adid", AdConfigManager.INSTANCE.getMoneyVideoId());

                EventManager.getInstance().logEvent(params);
                EventManager.getInstance().trackPageView(params);
                AdReportManager.INSTANCE.reportDetailedEvent("3", "GROMORE", "2", adCode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "", "", "", System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
            }

            LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告-->onRewardedAdShow");
            // The next ad is preloaded through AdManager's instance holder as soon as this one
            // shows, but only while the stored Activity is still alive.
            if (activityRef.get() != null) {
                LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告->onFullVideoAdShow  触发预加载下次广告");
                LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告-->onRewardedAdShow   nowAdcode=" + adCode + "   nowAdcode=" + adCode);
                AdManager.Companion.getInstanceHolder().preloadAd(activityRef.get());
            }
        }

        @Override
        public void onRewardClick() {
            LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告-->onRewardClick");
            // Event "2" is reported on every click, while the block below runs only once per
            // request because of clickPending.
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("2", "GROMORE", "2", adCode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "", "", "", System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
            }

            if (clickPending) {
                if (rewardAd != null) {
                    AdReportManager.INSTANCE.reportDetailedEvent("4", "GROMORE", "2", adCode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "", "", "", System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
                }
                // PIGGY_VEDIO sends a PIGGY_DOWNLOAD page-end event with the turntable key against
                // the app's current Activity, not the stored one. NEWCASH_CLICK and MEND_CLICK
                // send a payment event instead.
                if (carrierType.equals("PIGGY_VEDIO")) {
                    HashMap<String, Object> piggy = new HashMap<>();
                    piggy.put("carrierType", "PIGGY_DOWNLOAD");
                    piggy.put("turntableKey", turntableKey);
                    EventManager.getInstance().onPageEnd(AppManager.getAppManager().getCurrentActivity(), piggy);
                }
                if (carrierType.equals("NEWCASH_CLICK") || carrierType.equals("MEND_CLICK")) {
                    HashMap<String, Object> pay = new HashMap<>();
                    pay.put("carrierType", carrierType);
                    pay.put("adSource", "GROMORE");
                    EventManager.getInstance().trackPayment(pay);

                }

                // Clearing clickPending stops repeat clicks from sending these events again. A
                // close after at least one click therefore reports rewarded as true.
                clickPending = false;
                rewarded = true;
            }
        }

        @Override
        public void onRewardedAdClosed() {
            LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告-->onRewardedAdClosed   nowAdcode=" + adCode);
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("5", "GROMORE", "2", adCode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "", "", "", System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
            }
            // The stored rewardKey is passed as buildReportMap's turntableKey argument. For
            // CHALLENGE_CARD or CHALLENGE_TURN, the map's turntableKey therefore starts as
            // rewardKey and is overwritten below by the stored turntableKey when that is
            // non-empty.
            HashMap<String, Object> rewardReport = buildReportMap(carrierType, "GROMORE", rewardKey, rewardAmount);
            if (rewardAd != null) {
                // Platform ids 1, 3 and 7 become CSJ, YLH and KS. Any other id is sent as its
                // number, so 5 becomes "5".
                String sourceName = String.valueOf(rewardAd.getAdNetworkPlatformId());
                switch (rewardAd.getAdNetworkPlatformId()) {
                    case 1:
                        sourceName = "CSJ";
                        break;
                    case 3:
                        sourceName = "YLH";
                        break;
                    case 7:
                        sourceName = "KS";
                        break;
                }
                rewardReport.put("gromoreAdsource", sourceName);
                rewardReport.put("ecpmId", AppConfig.ecpmId);
                if (!TextUtils.isEmpty(turntableKey)) {
                    rewardReport.put("turntableKey", turntableKey);
                }
            }
            // onPageStart gets the stored Activity, which is null if it has been collected.
            EventManager.getInstance().onPageStart(activityRef.get(), rewardReport);
            if (listener != null) {
                listener.onAdClose();
                listener.onVisibilityChanged(rewarded);
            }
            // onAdClose comes before onVisibilityChanged. Clearing the listener afterwards means
            // later callbacks from this ad, such as an error, no longer reach the caller.
            listener = null;
        }

        @Override
        public void onVideoComplete() {
            LogUtil2.logTagged(logTag, "onVideoComplete");
        }

        // Reports type "7" with the fixed code "999998" and also tells the caller about the error.
        // The show-fail callback also reports and tells the caller about the error.
        @Override
        public void onVideoError() {
            LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告-->onVideoError");
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("7", "GROMORE", "2", adCode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "", "999998", "onVideoError", System.currentTimeMillis(), RewardAdLoader.this.carrierType, "");
            }
            if (listener != null) {
                listener.onAdError();
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            LogUtil2.logTagged(logTag, "InMoneyVideoNoPre应用内激励视频广告-->onRewardedAdShowFail");
            if (rewardAd != null) {
                // Unlike onVideoError, this reports the real SDK code and message, and the final
                // argument names the callback.
                AdReportManager.INSTANCE.reportDetailedEvent("7", "GROMORE", "2", adCode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "", adError.code + "", adError.message, System.currentTimeMillis(), RewardAdLoader.this.carrierType, "onRewardedAdShowFail");
            }
            if (listener != null) {
                listener.onAdError();
            }
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // Only logs. When the custom data names the gdt network, the transaction id is written
            // to the log; nothing here grants a reward or changes rewarded.
            Map<String, Object> customData = rewardItem.getCustomData();
            if (customData != null && "gdt".equals((String) customData.get("adnName"))) {
                LogUtil2.logTagged(logTag, "rewardItem gdt: " + customData.get("transId"));
            }
        }

        // Skips are not reported and do not change rewarded.
        @Override
        public void onSkippedVideo() {
        }
    };

    /**
     * Builds the close-time report, which always has carrierType, adtype VEDIO and adsource plus
     * at most one carrier-specific entry. A null key becomes an empty string. CHALLENGE_CARD and
     * CHALLENGE_TURN add turntableKey, HOMEWATER adds waterCoin and CHALLENGE_VEDIO adds coin, so
     * HOMEWATER with amount 50 gives waterCoin=50. Other types add nothing more.
     */
    private HashMap<String, Object> buildReportMap(String carrierType, String adSource, String turntableKey, int amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("carrierType", carrierType);
        map.put("adtype", "VEDIO");
        map.put("adsource", adSource);
        if (turntableKey == null) {
            turntableKey = "";
        }

        switch (carrierType) {
            case "CHALLENGE_CARD":
            case "CHALLENGE_TURN":
                map.put("turntableKey", turntableKey);
                break;
            case "HOMEWATER":
                map.put("waterCoin", amount);
                break;
            case "CHALLENGE_VEDIO":
                map.put("coin", amount);
                break;
        }
        return map;
    }
}
