/*
 * Loads and shows one GroMore rewarded video at a time through a lazily created singleton,
 * reporting each stage to AdReportManager and EventManager. preloadRewardAd starts a load whose
 * callbacks move loadState from 1 to 2, or back to 0 on failure. showRewardAd plays the cached ad
 * or, when none is usable, answers the caller at once and asks AdManager to preload. While the ad
 * plays, rewardListener reads the fields showRewardAd set (callback, carrierType, keys, amount)
 * plus ad identifiers captured at show time. Reaching the end of showRewardAd resets loadState to
 * 0, so the next show needs a new load.
 */
package cc.ads;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.hjq.toast.ToastUtils;
import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.EventManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.app.utils.DateUtil;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.beans.ad.AdManager;
import com.seltalia.beans.b.ad.code.GromoreCode;
import com.seltalia.tanzhi.AdReportManager;
import com.seltalia.tanzhi.BaseAdEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 激励广告管理类
 */
public class RewardAdManager {
    private static final String TAG = "sa";
    private static RewardAdManager instance;
    /**
     * Weak so the static singleton does not keep an Activity from being collected; every use must
     * cope with get() returning null.
     */
    private WeakReference<Activity> activityRef;
    private GMRewardAd rewardAd;
    /**
     * Caller waiting on the current show; cleared after the no-ad paths, a show failure and the
     * close so those outcomes reach it once.
     */
    private BaseAdEventListener callback;
    private String carrierType = "";
    private String turntableKey = null;
    private int coinAmount;
    private String rewardKey;
    /**
     * Identifiers of the ad being shown, captured in onRewardedAdShow.
     */
    private String adcode = "", ecpm = "";
    private int adSource = 0;
    /**
     * Copies of the shown ad's identifiers, made when the show starts with a live activity; click,
     * error and close reports use these.
     */
    private String preAdcode = "", preEcpm = "";
    private int preAdSource = 0;
    private int loadState = 0; // 0: 未开始，1: 预加载，2: 已加载
    /**
     * Zero means never set; the age checks in preloadRewardAd skip a zero timestamp.
     */
    private long loadTime = 0L, preLoadTime = 0L;
    /**
     * rewardPending lets the click handler act only on the first click of a showing; rewardedFlag
     * records that such a click happened and is passed to the caller on close. Both are reset at
     * preload and just before showing.
     */
    private boolean rewardPending = true;
    private boolean rewardedFlag = false;

    private RewardAdManager() {
    }

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    /**
     * Starts a load when loadState is 0, when a nonzero loadTime makes isOversped true, or when
     * loadState is 1 with a nonzero preLoadTime making isPreOversped true. Otherwise a cached or
     * in-flight ad is kept: with loadState 2, a load restarts only if isOversped is true.
     */
    public void preloadRewardAd(Activity activity) {
        boolean isOversped = DateUtil.isMinutesExceeded(loadTime, 50);
        boolean isPreOversped = DateUtil.isMinutesExceeded(preLoadTime, 1);
        // The reward flags are reset here even when no new load starts.
        rewardPending = true;
        rewardedFlag = false;
        activityRef = new WeakReference<>(activity);
        LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-> 1、进入预加载  isLoadSuccess=" + loadState + " isOversped=" + isOversped + " isPreingOversped=" + isPreOversped);

        if (loadState == 0 || (loadTime > 0 && isOversped) || (preLoadTime > 0 && isPreOversped && loadState == 1)) {
            // A load needs a live Activity for GMRewardAd; if it is gone, state and timestamps
            // stay untouched.
            if (activityRef.get() == null) return;
            // Marking state 1 and preLoadTime before the possibly asynchronous load makes a second
            // call see a load in progress rather than start another.
            preLoadTime = System.currentTimeMillis();
            loadState = 1;
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-> 2、执行预加载去了=" + loadState);
            // Before the SDK configuration is ready the load is deferred to configCallback, which
            // requests the same id once the config arrives.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadRewardAd(AdConfigManager.INSTANCE.getMoneyVideoId(), 1);
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }
        }
    }

    /**
     * Records the caller's context for the listener, then handles three cases: no load started,
     * load still pending, or cached ad. Only a cached, ready ad that passes the loadTime check,
     * with a live activity, is played; otherwise onAdReward is called at once, except in the
     * ad-wall case, where a toast is shown and the callback is dropped uncalled.
     */
    public void showRewardAd(Activity activity, BaseAdEventListener callback, String carrierType, int coinAmount, String rewardKey, String turntableKey) {
        this.carrierType = carrierType;
        this.turntableKey = turntableKey;
        this.callback = callback;
        activityRef = new WeakReference<>(activity);
        this.coinAmount = coinAmount;
        this.rewardKey = rewardKey;

        // Nothing loaded: trigger AdManager's preload; if its ad wall can show, the user only gets
        // a toast, otherwise the callback hears onAdReward immediately.
        if (loadState == 0) {
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告--> showRewardAd  isLoadSuccess=" + loadState);
            AdManager.Companion.getInstanceHolder().preloadAd(activityRef.get());
            if (AdManager.Companion.getInstanceHolder().canShowAdWall()) {
                ToastUtils.show("活动太火爆了，请稍候再试~~");
                this.callback = null;
            } else {
                if (this.callback != null) this.callback.onAdReward();
                this.callback = null;
            }
            return;
        }

        boolean isPreOversped = DateUtil.isMinutesExceeded(preLoadTime, 1);
        // A pending load for which isPreOversped is true returns through onAdReward and leaves
        // loadState at 1, so the next preloadRewardAd restarts it.
        if (loadState == 1 && isPreOversped) {
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->请求未超过1分钟且上一个广告还在异步加载中  isLoadSuccess=" + loadState + "   isPreingOversped=" + isPreOversped);
            if (this.callback != null) this.callback.onAdReward();
            this.callback = null;
            return;
        }

        boolean isOversped = DateUtil.isMinutesExceeded(loadTime, 50);
        // A pending load that is still within its window also lands in the else branch, because
        // playing requires loadState 2.
        if (loadState == 2 && !isOversped && rewardAd != null && rewardAd.isReady() && activityRef.get() != null) {
            // Flags are reset for this showing so its first click counts; the listener is attached
            // right before show so it reports against the fields set above.
            rewardPending = true;
            rewardedFlag = false;
            rewardAd.setRewardAdListener(rewardListener);
            rewardAd.showRewardAd(activityRef.get());
        } else {
            if (this.callback != null) this.callback.onAdReward();
            this.callback = null;
            if (activityRef.get() != null) {
                AdManager.Companion.getInstanceHolder().preloadAd(activityRef.get());
            }
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告--> 5、展示广告时失败了，广告可能超时45分钟 onError ");
        }
        // Reached after both a show and a fallback, so the cached ad is consumed; a load still in
        // flight may finish later and set state 2 again through onRewardVideoCached.
        loadState = 0;
    }

    /**
     * Builds the close-event payload: base keys plus one type-specific entry. Example with amount
     * 50: CHALLENGE_VEDIO adds coin=50, HOMEWATER adds waterCoin=50, CHALLENGE_TURN or
     * CHALLENGE_CARD add turntableKey=rewardKey (null becomes ""), other types add nothing.
     * carrierType must be non-null, since a switch on a null String throws NullPointerException.
     */
    private HashMap<String, Object> buildRewardMap(String carrierType, String adSource, String rewardKey, int coinAmount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("carrierType", carrierType);
        map.put("adtype", "VEDIO");
        map.put("adsource", adSource);

        if (rewardKey == null) rewardKey = "";
        switch (carrierType) {
            case "CHALLENGE_VEDIO":
                map.put("coin", coinAmount);
                break;
            case "HOMEWATER":
                map.put("waterCoin", coinAmount);
                break;
            case "CHALLENGE_TURN":
            case "CHALLENGE_CARD":
                map.put("turntableKey", rewardKey);
                break;
        }
        return map;
    }

    /**
     * Replaces rewardAd with a new GMRewardAd for adId and loads it muted with a zero reward
     * amount; the outcome arrives only through the callback below, which updates loadState and
     * loadTime.
     */
    private void loadRewardAd(String adId, int orientation) {
        rewardAd = new GMRewardAd(activityRef.get(), adId);
        AdReportManager.INSTANCE.reportDetailedEvent("6", "GROMORE", "2", "",
                adId, "", "", "", "", System.currentTimeMillis(), carrierType, "");
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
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
            public void onRewardVideoLoadFail(AdError error) {
                // A failed load resets loadState to 0 so the next preload retries; the callback
                // hears onAdReward but is not cleared here.
                AdReportManager.INSTANCE.reportAdStatus("2", 0, String.valueOf(error.code), error.message);
                // handleLoadError runs before the reset and may switch AdManager to its wall
                // fallback.
                handleLoadError(error);
                loadState = 0;
                if (rewardAd != null) {
                    AdReportManager.INSTANCE.reportDetailedEvent("1", "GROMORE", "2", "",
                            adId, "", "", String.valueOf(error.code), error.message, System.currentTimeMillis(), carrierType, "");
                }
                LogUtil2.logTagged(TAG, "onError  " + error.code + error.message);
                if (callback != null) callback.onAdReward();
            }

            @Override
            public void onRewardVideoCached() {
                AdReportManager.INSTANCE.reportAdStatus("2", 1, "", "");
                LogUtil2.logTagged(TAG, "gromore应用内激励视频广告--> 4、onRewardVideoCached");
                // Only a cached ad sets loadState 2 and stamps loadTime, which starts the age
                // check used by both preload and show.
                if (rewardAd != null) {
                    loadState = 2;
                    loadTime = System.currentTimeMillis();
                    AdReportManager.INSTANCE.reportDetailedEvent("0", "GROMORE", "2", "",
                            adId, "", "", "", "", System.currentTimeMillis(), carrierType, "");
                } else {
                    LogUtil2.logTagged(TAG, " onRewardVideoCached  onError  ");
                    if (callback != null) callback.onAdReward();
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
            }
        });
    }

    /**
     * Only the GromoreCode.WATERFALL_40041 error switches AdManager to ad type 1 with wall video
     * on and, unless the wall is full, preloads AdSwitcher; other codes change nothing.
     */
    private void handleLoadError(AdError error) {
        if (error.code == GromoreCode.WATERFALL_40041.getValue()) {
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-> 2222222222222222switchAdForErrorcode");
            AdManager.Companion.setAdType(1);
            AdManager.Companion.setWallVideo(true);
            if (!AdManager.Companion.getWallFull()) {
                AdSwitcher.getInstance().preload(activityRef.get());
            }
        }
    }

    /**
     * Deferred load for when preloadRewardAd runs before the SDK config is ready; it uses whatever
     * activityRef holds when the config arrives, with orientation 1.
     */
    private final GMSettingConfigCallback configCallback = () -> loadRewardAd(AdConfigManager.INSTANCE.getMoneyVideoId(), 1);

    /**
     * Attached to rewardAd just before each show; its handlers read the shared fields, so they
     * reflect the latest showRewardAd call.
     */
    private final GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardClick() {
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->onRewardClick");
            // Code 2 is reported on every click, using the pre* identifiers captured at show time.
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("2", "GROMORE", "2",
                        preAdcode, AdConfigManager.INSTANCE.getMoneyVideoId(), preEcpm, preAdSource + "",
                        "", "", System.currentTimeMillis(), carrierType, "");
            }
            // This block runs only on the first click of a showing, after which rewardedFlag
            // records it for the close.
            if (rewardPending) {
                if (rewardAd != null) {
                    AdReportManager.INSTANCE.reportDetailedEvent("4", "GROMORE", "2",
                            preAdcode, AdConfigManager.INSTANCE.getMoneyVideoId(), preEcpm, preAdSource + "",
                            "", "", System.currentTimeMillis(), carrierType, "");
                }

                if (carrierType.equals("PIGGY_VEDIO")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("carrierType", "PIGGY_DOWNLOAD");
                    map.put("turntableKey", turntableKey);
                    EventManager.getInstance().onPageEnd(AppManager.getAppManager().getCurrentActivity(), map);
                }

                if (carrierType.equals("NEWCASH_CLICK") || carrierType.equals("MEND_CLICK")) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("carrierType", carrierType);
                    map.put("adSource", "GROMORE");
                    EventManager.getInstance().trackPayment(map);
                }
                rewardPending = false;
                rewardedFlag = true;
            }
        }

        @Override
        public void onRewardedAdShow() {
            if (rewardAd != null) {
                // Identifiers come from the ad actually served and are reported before being
                // copied into the pre* fields used by later events.
                adcode = rewardAd.getAdNetworkRitId();
                ecpm = rewardAd.getPreEcpm();
                adSource = rewardAd.getAdNetworkPlatformId();
                HashMap<String, Object> map = new HashMap<>();
                map.put("adcode", adcode);
                map.put("ecpm", ecpm);
                map.put("adSource", adSource);
                map.put("carrierType", carrierType);
                map.put("adType", "2");
                map.put("adid", AdConfigManager.INSTANCE.getMoneyVideoId());
                EventManager.getInstance().logEvent(map);
                EventManager.getInstance().trackPageView(map);
                AdReportManager.INSTANCE.reportDetailedEvent("3", "GROMORE", "2",
                        adcode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "",
                        "", "", System.currentTimeMillis(), carrierType, "");
            }
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->onRewardedAdShow");
            // Without a live activity the pre* fields keep the previous showing's values and no
            // next ad is preloaded.
            if (activityRef.get() != null) {
                preAdcode = adcode;
                preEcpm = ecpm;
                preAdSource = adSource;
                LogUtil2.logTagged(TAG, "gromore应用内激励视频广告->onFullVideoAdShow  触发预加载下次广告");
                LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->onRewardedAdShow   nowAdcode=" + adcode + "   preAdcode=" + preAdcode);
                AdManager.Companion.getInstanceHolder().preloadAd(activityRef.get());
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            // A failed show resets loadState, reports code 7 and releases the callback after
            // onAdReward.
            loadState = 0;
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->onRewardedAdShowFail");
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("7", "GROMORE", "2",
                        adcode, AdConfigManager.INSTANCE.getMoneyVideoId(), ecpm, adSource + "",
                        error.code + "", error.message, System.currentTimeMillis(), carrierType, "onRewardedAdShowFail");
            }
            if (callback != null) callback.onAdReward();
            callback = null;
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // Custom data may be absent; when the serving network is gdt its transId is only
            // logged.
            Map extraInfo = rewardItem.getCustomData();
            if (extraInfo == null) return;
            String adNetworkName = (String) extraInfo.get("adnName");
            if ("gdt".equals(adNetworkName)) {
                LogUtil2.logTagged(TAG, "rewardItem gdt: " + extraInfo.get("transId"));
            }
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
            LogUtil2.logTagged(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            // A playback error resets loadState and reports code 7 with error 999998; the callback
            // hears onAdReward but stays set, so a later close also reaches it.
            loadState = 0;
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->onVideoError");
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("7", "GROMORE", "2",
                        preAdcode, AdConfigManager.INSTANCE.getMoneyVideoId(), preEcpm, preAdSource + "",
                        "999998", "onVideoError", System.currentTimeMillis(), carrierType, "");
            }
            if (callback != null) callback.onAdReward();
        }

        @Override
        public void onRewardedAdClosed() {
            LogUtil2.logTagged(TAG, "gromore应用内激励视频广告-->onRewardedAdClosed   preAdcode=" + preAdcode);
            if (rewardAd != null) {
                AdReportManager.INSTANCE.reportDetailedEvent("5", "GROMORE", "2",
                        preAdcode, AdConfigManager.INSTANCE.getMoneyVideoId(), preEcpm, preAdSource + "",
                        "", "", System.currentTimeMillis(), carrierType, "");
            }

            // The payload uses the rewardKey and coinAmount stored by showRewardAd.
            HashMap<String, Object> map = buildRewardMap(carrierType, "GROMORE", rewardKey, coinAmount);
            if (rewardAd != null) {
                String adnName = String.valueOf(preAdSource);
                // Maps the network platform id to a short label; unknown ids keep their number,
                // e.g. 7 gives KS, 5 gives "5".
                switch (preAdSource) {
                    case 7:
                        adnName = "KS";
                        break;
                    case 1:
                        adnName = "CSJ";
                        break;
                    case 3:
                        adnName = "YLH";
                        break;
                }
                map.put("gromoreAdsource", adnName);
                map.put("ecpmId", AppConfig.ecpmId);
                // A non-empty turntableKey overwrites the turntableKey buildRewardMap took from
                // rewardKey; e.g. CHALLENGE_TURN with rewardKey a and turntableKey b ends as b.
                if (turntableKey != null && !"".equals(turntableKey)) {
                    map.put("turntableKey", turntableKey);
                }
            }
            EventManager.getInstance().onPageStart(activityRef.get(), map);

            // On close the caller gets onAdFail, then whether a first click happened during this
            // showing, and is then released.
            if (callback != null) {
                callback.onAdFail();
                callback.onVisibilityChanged(rewardedFlag);
            }
            callback = null;
        }
    };
}
