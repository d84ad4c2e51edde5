/*
 * Manages one GroMore full-screen video ad through a lazily created singleton. preload starts an
 * asynchronous load, waiting for the SDK configuration through configCallback when it is not
 * ready, and the load callbacks move loadState from 1 to 2 and stamp loadTime. showAd shows the ad
 * only when it is loaded, within the 50-minute limit and ready; otherwise it fails the caller's
 * listener. Every showAd call that runs to its end resets loadState to 0, so each loaded ad is
 * offered once and a new preload is needed. fullVideoListener reports show, click, close and error
 * events and passes close and failure on to the listener that showAd stored.
 */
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
import com.seltalia.beans.ad.AdManager;
import com.seltalia.beans.b.ad.code.GromoreCode;
import com.seltalia.beans.app.manager.AdConfigManager;
import com.seltalia.beans.app.manager.EventManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.app.utils.DateUtil;
import com.seltalia.beans.app.utils.LogUtil2;
import com.seltalia.tanzhi.AdEventListener;
import com.seltalia.tanzhi.AdReportManager;
import com.seltalia.tanzhi.BaseAdEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdSwitcher {
    private static final String TAG = "la";
    private static AdSwitcher instance;
    /**
     * Held weakly so the singleton does not keep a finished Activity alive; get() can return null,
     * and preload returns without loading in that case.
     */
    private WeakReference<Activity> activityRef;       // Activity引用
    private GMFullVideoAd fullVideoAd;                 // 全屏视频广告
    private String adId;                               // 广告id
    /**
     * Set by showAd and cleared after close and in each failure path of showAd, so a later ad's
     * events do not reach an earlier caller.
     */
    private BaseAdEventListener adCallback;   // 广告加载监听
    private boolean clickReportPending = true;         // 是否点击上报状态
    private boolean canReward = true;                  // 是否可以奖励
    /**
     * adCode, ecpm and adPlatformId stay empty or 0 until onFullVideoAdShow reads them from the
     * shown ad; sceneType comes from showAd's type and selects the extra report keys.
     */
    private String sceneType = "", adCode = "", ecpm = "";               // 场景类型，GroMore使用的广告位ID，预估收益
    private int adPlatformId = 0, rewardAmount;                       // 广告来源，奖励金额
    /**
     * Copied from the current values on each show while the Activity is still referenced; click
     * and close reports use these copies.
     */
    private String previousAdCode = "", previousEcpm = "";               // 上个广告的AdCode值
    private int previousPlatformId = 0;
    private String turntableKey = null;                // 转盘key
    /**
     * preload sets 1 before the request, onFullVideoAdLoad and onFullVideoCached set 2, and load
     * or show failures and the end of showAd set 0.
     */
    private int loadState = 0; // 0 未加载  1 加载中   2 已经加载
    private boolean adShowing = false; // 广告是否正在展示
    /**
     * Milliseconds from System.currentTimeMillis; 0 means never set, and preload skips the
     * matching age test while it is 0.
     */
    private long loadTime = 0, preloadTime = 0;  // 广告加载成功时间, 预加载开始时间
    private String  turntableId;                       // 表盘ID

    // 配置回调监听：当配置加载完成时执行loadAd()方法
    private final GMSettingConfigCallback configCallback = this::loadAd;

    // 广告生命周期监听
    private final GMFullVideoAdListener fullVideoListener = new GMFullVideoAdListener() {
        public void onFullVideoAdShow() {  // 广告展示成功回调
            // While adShowing is true, onFullVideoLoadFail does not call onAdFail, so a load that
            // fails during the show leaves this show's listener alone.
            adShowing = true;
            // Reads getAdNetworkRitId, getPreEcpm and getAdNetworkPlatformId from the ad, logs
            // them with adType "4" and reports event "3".
            if(fullVideoAd!=null) {
                adCode = fullVideoAd.getAdNetworkRitId();                  
                ecpm = fullVideoAd.getPreEcpm();                  
                adPlatformId = fullVideoAd.getAdNetworkPlatformId();                  
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("adcode", adCode);
                maps.put("ecpm", ecpm);
                maps.put("adSource", adPlatformId);
                maps.put("adType", "4");
                maps.put("adid", adId);
                maps.put("carrierType", sceneType);
                EventManager.getInstance().logEvent(maps);
                EventManager.getInstance().trackPageView(maps);
                AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "3", adCode, adId, ecpm, String.valueOf(adPlatformId), System.currentTimeMillis(), sceneType, "", "", "");
            }
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->onFullVideoAdShow");
            // The previous* copies and the follow-up preload through AdManager happen only while
            // the Activity is still referenced.
            if (activityRef.get() != null) {
                previousAdCode = adCode;                 
                previousPlatformId = adPlatformId;                 
                previousEcpm = ecpm;                 
                LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->onFullVideoAdShow  触发预加载下次广告");
                LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告-> onFullVideoAdShow   nowAdcode=" + adCode + "   preAdcode=" + previousAdCode);
                AdManager.Companion.getInstanceHolder().preloadAd(activityRef.get());
            }
        }

        public void onFullVideoAdShowFail(AdError error) {  
            // Resets to 0 so the next preload starts a fresh load; event "7" carries the SDK's
            // error code and message.
            loadState = 0;
            AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "7", adCode, adId, ecpm, String.valueOf(adPlatformId), System.currentTimeMillis(), sceneType, "onFullVideoAdShowFail", String.valueOf(error.code), error.message);
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->onFullVideoAdShowFail");
            if (adCallback != null) {
                adCallback.onAdFail();
            }
        }

        public void onFullVideoAdClick() {  
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->onFullVideoAdClick");
            // Event "2" is reported on every click, using the values copied at show time.
            AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "2", previousAdCode, adId, previousEcpm, String.valueOf(previousPlatformId), System.currentTimeMillis(), sceneType, "", "", "");
                                  
            // loadAd and showAd set clickReportPending to true, so event "4" and the scene
            // tracking below run once per show even if the user clicks several times. The first
            // click also sets canReward.
            if (clickReportPending) {
                AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "4", previousAdCode, adId, previousEcpm, String.valueOf(previousPlatformId), System.currentTimeMillis(), sceneType, "", "", "");
                if (sceneType.equals("PIGGY_VEDIO")) {
                    HashMap<String, Object> config = new HashMap<>();
                    config.put("carrierType", "PIGGY_DOWNLOAD");
                    config.put("turntableKey", turntableKey);
                    EventManager.getInstance().onPageEnd(AppManager.getAppManager().getCurrentActivity(), config);
                }
                  
                if (sceneType.equals("NEWCASH_CLICK") || sceneType.equals("MEND_CLICK")) {
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("carrierType", sceneType);
                    maps.put("adSource", "GROMORE");
                    EventManager.getInstance().trackPayment(maps);
                }
                clickReportPending = false;                 
                canReward = true;
            }
        }

        public void onFullVideoAdClosed() {  // 广告关闭回调
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->onFullVideoAdClosed preAdcode=" + previousAdCode);
            AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "5", previousAdCode, adId, previousEcpm, String.valueOf(previousPlatformId), System.currentTimeMillis(), sceneType, "", "", "");
            // After event "5", the page-start parameters are built in layers. buildReportParams
            // adds the scene key, this block adds the platform source name, and a non-empty
            // turntableKey replaces the "" that buildReportParams puts in for challenge card or
            // turn scenes.
            HashMap<String, Object> configMap = buildReportParams(sceneType, "GROMORE", turntableId, rewardAmount);
            if (fullVideoAd != null) {
                // Platform IDs 1, 3 and 7 map to CSJ, YLH and KS; any other ID is sent as its
                // number, e.g. 5 becomes "5".
                String source = String.valueOf(previousPlatformId);
                switch (previousPlatformId) {
                    case 1:
                        source = "CSJ";
                        break;
                    case 3:
                        source = "YLH";
                        break;
                    case 7:
                        source = "KS";
                        break;
                }
                configMap.put("gromoreAdsource", source);
                configMap.put("ecpmId", AppConfig.ecpmId);
            }
              
            if (turntableKey != null && !"".equals(turntableKey)) {
                configMap.put("turntableKey", turntableKey);
            }
            EventManager.getInstance().onPageStart(activityRef.get(), configMap);
            // onVisibilityChanged receives canReward, which is true only if a click happened
            // during this show, so closing without a click passes false.
            if (adCallback != null) {
                adCallback.onAdClose();
                adCallback.onVisibilityChanged(canReward);
            }
            // Clearing the listener and adShowing ends this show; later events and load failures
            // no longer reach it.
            adCallback = null;
            adShowing = false;
        }

        public void onVideoError() {  // 广告视频播放错误回调
            // Resets loadState and reports event "7" with the fixed code "999999"; the stored
            // listener is not called here.
            loadState = 0;
            AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "7", previousAdCode, adId, previousEcpm, String.valueOf(previousPlatformId), System.currentTimeMillis(), sceneType, "onVideoError", "999999", "onVideoError");
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->onVideoError");
        }

        public void onVideoComplete() {  // 视频播放完成回调
            LogUtil2.logTagged(TAG, "onVideoComplete");
        }

        public void onSkippedVideo() {  // 跳过视频回调
            LogUtil2.logTagged(TAG, "onSkippedVideo");
        }
    };

    // 构建上报参数的方法
    private HashMap<String, Object> buildReportParams(String card, String source, String spinkey,int waterCoin) {
        // Every map gets carrierType, adtype VEDIO and adsource, and the scene picks one extra
        // key. CHALLENGE_VEDIO gets coin and HOMEWATER gets waterCoin, both from waterCoin;
        // CHALLENGE_CARD and CHALLENGE_TURN get turntableKey, with null turned into "". Other
        // scenes get nothing more; for example, HOMEWATER with 30 yields waterCoin=30.
        HashMap<String, Object> params = new HashMap<>();
        params.put("carrierType", card);
        params.put("adtype", "VEDIO");
        params.put("adsource", source);
          
        spinkey = (spinkey == null) ? "" : spinkey;

        switch (card) {
            case "CHALLENGE_VEDIO":
                params.put("coin",waterCoin);
                break;
            case "CHALLENGE_CARD":
            case "CHALLENGE_TURN":
                params.put("turntableKey", spinkey);
                break;
            case "HOMEWATER":
                params.put("waterCoin",waterCoin);
                break;
        }
        return params;
    }


    // 获取广告id
    private String getAdId() {
        // Read on each call, so every loadAd uses the ID AdConfigManager holds at that moment.
        return AdConfigManager.INSTANCE.getFullAdId();
    }

    // 获取上报类型
    private String getReportType() { return "1"; }

    // 获取单例
    public static AdSwitcher getInstance() {
        // Created on the first call and returned unchanged from then on.
        if (instance == null) {
            instance = new AdSwitcher();
        }
        return instance;
    }

    // 加载一个全屏广告
    private void loadAd() {
        // Called from preload, or from configCallback once the SDK configuration arrives. It
        // resets the click and reward flags, reports request event "6", and replaces fullVideoAd
        // with a new instance, so an earlier unshown ad is dropped.
        adId = getAdId();
        clickReportPending = true;                 
        canReward = false;                 
        AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "6", "", adId, "", "", System.currentTimeMillis(), sceneType, "", "", "");
        fullVideoAd = new GMFullVideoAd(activityRef.get(), adId);
          
        // The slot carries the GDT and Baidu option defaults from GMAdOptionUtil, the user ID and
        // orientation 1.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())                   
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())                   
                .setUserID(UserManager.getInstance().getUserId())                   
                .setOrientation(1)                   
                .build();
          
        fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            public void onFullVideoLoadFail(AdError adError) {  
                // Reports status 0 and event "1" and lets switchAdOnError change the ad type.
                // loadState goes back to 0 so the next preload retries, and onAdFail is called
                // only when no ad is showing.
                AdReportManager.INSTANCE.reportAdStatus("4", 0, String.valueOf(adError.code), adError.message);
                switchAdOnError(adError);
                LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告--> 3、onFullVideoLoadFail  onError  " + adError.code + adError.message);
                AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "1", "", adId, "", "", System.currentTimeMillis(), sceneType, "onFullVideoLoadFail", String.valueOf(adError.code), adError.message);
                loadState = 0;
                if (adCallback != null && !adShowing) {
                    adCallback.onAdFail();
                }
            }

            public void onFullVideoAdLoad() {  
                AdReportManager.INSTANCE.reportAdStatus("4", 1, "", "");
                // State 2 and loadTime start the 50-minute window that preload and showAd check; a
                // stored listener gets onAdLoad.
                loadState = 2;
                LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告--> 3、Gromore  新插屏onFullVideoAdLoad  ");
                AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "0", "", adId, "", "", System.currentTimeMillis(), sceneType, "", "", "");
                  
                loadTime = System.currentTimeMillis();
                if (adCallback != null) {
                    adCallback.onAdLoad();
                }
            }

            public void onFullVideoCached() {  
                  
                // Caching also marks the ad loaded and refreshes loadTime, so the 50-minute window
                // restarts from the cache time.
                loadState = 2;
                  
                loadTime = System.currentTimeMillis();
                LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告--> 3、Gromore  新插屏onFullVideoCached  ");
            }
        });
    }

    // 错误码为40041时切换广告类型，必要时预加载激励广告
    private void switchAdOnError(AdError error) {
        // Only the WATERFALL_40041 code acts: AdManager's ad type becomes 0, its wall-full flag is
        // set, and a reward ad is preloaded unless getWallVideo() is already true. Any other error
        // changes nothing.
        if (error.code == GromoreCode.WATERFALL_40041.getValue()) {
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告->11111111111111111switchAdForErrorcode");
            AdManager.Companion.setAdType(0);
            AdManager.Companion.setWallFull(true);
            if(!AdManager.Companion.getWallVideo()){
                RewardAdManager.getInstance().preloadRewardAd(activityRef.get());
            }
        }
    }
  
    public void preload(Activity activity) {
        // Stores the Activity even when no load starts, so later loads and callbacks use the
        // newest one.
        activityRef = new WeakReference<>(activity);
        boolean isOversped = DateUtil.isMinutesExceeded(loadTime, 50);
        boolean isPreingOversped = DateUtil.isMinutesExceeded(preloadTime, 1);
        LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告-> 1、进入预加载  isLoadSuccess=" + loadState + " isOversped=" + isOversped + " activity=" + activityRef.get()+ " isPreingOversped=" + isPreingOversped);
        // Loads when nothing is loaded, when a loaded ad is past the 50-minute limit, or when a
        // load still in progress began past the 1-minute limit. The loadTime > 0 and preloadTime >
        // 0 guards skip the age tests before the first load. Example: state 2 within the 50-minute
        // limit does nothing, while state 1 past the 1-minute limit starts another request.
        if (loadState == 0 || (loadTime > 0 && isOversped) || (preloadTime > 0 && isPreingOversped && loadState == 1)) {
            if (activityRef.get() == null) {
                return;
            }
              
            // preloadTime and state 1 are set before the asynchronous request, so repeated preload
            // calls inside the 1-minute limit do not start a second one.
            preloadTime = System.currentTimeMillis();
            loadState = 1;
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告-> 2、执行预加载去了=" + loadState);
              
            // Without SDK configuration the load is deferred to configCallback, which calls loadAd
            // once the configuration arrives.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd();
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }
        }
    }
    // 展示全屏广告（根据条件）
    public void showAd(Activity activity, BaseAdEventListener callback, String type, int rewardAmount1, String turntableId1, String turntableKey1) {
        // Scene, reward amount, turntable values and listener are stored first because
        // fullVideoListener reads them during show, click and close.
        sceneType = type;
        adShowing = false;
        rewardAmount = rewardAmount1;
        turntableId = turntableId1;
        activityRef = new WeakReference<>(activity);
        adCallback = callback;
        turntableKey = turntableKey1;
          
        // With nothing loaded, a preload is requested through AdManager and the caller is dropped.
        // When canShowAdWall() is true the user gets a toast and onAdFail is not called; otherwise
        // onAdFail is called.
        if (loadState == 0) {
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告-> showFullAd  isLoadSuccess=" + loadState);
            AdManager.Companion.getInstanceHolder().preloadAd( activityRef.get());
            if (AdManager.Companion.getInstanceHolder().canShowAdWall()) {
                com.hjq.toast.ToastUtils.show("活动太火爆了，请稍候再试~~");
                adCallback = null;
            } else {
                BaseAdEventListener baseCallback = adCallback;
                if (baseCallback != null) {
                    baseCallback.onAdFail();
                }
                adCallback = null;
            }
            return;
        }
          
        // A load in progress past the 1-minute limit fails at once and keeps loadState 1, so the
        // next preload restarts it. A load still inside the limit falls through and fails in the
        // else branch below, which resets loadState to 0.
        boolean isOversped1 = DateUtil.isMinutesExceeded(preloadTime, 1);
        if (loadState == 1 && isOversped1) {
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告-> 请求未超过1分钟且上一个广告还在异步加载中  isLoadSuccess=" + loadState + "   isPreingOversped=" + isOversped1);
            BaseAdEventListener baseCallback = adCallback;
            if (baseCallback != null) {
                baseCallback.onAdFail();
            }
            adCallback = null;
            return;
        }

          
        boolean isOversped = DateUtil.isMinutesExceeded(loadTime, 50);
        // Only state 2, inside the 50-minute limit, with a ready ad and a live Activity, leads to
        // a show.
        if (loadState == 2 && !isOversped && fullVideoAd != null && fullVideoAd.isReady() && activityRef.get() != null) {
            // The flags are reset for this show, and the listener is attached before showFullAd so
            // the show, click and close callbacks reach it.
            clickReportPending = true;                 
            canReward = false;                 
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告--> 4、展示广告LoadSuccess=" + loadState + " isReady=" + fullVideoAd.isReady() + " activity=" + activityRef.get());
              
            fullVideoAd.setFullVideoAdListener(fullVideoListener);
              
            fullVideoAd.showFullAd(activityRef.get());
        } else {
            LogUtil2.logTagged(TAG, "gromore应用内网赚全屏广告--> 5、展示广告时失败了，广告可能超时45分钟 onError ");
            // Reports event "7" with code "999995" plus the state and age result, requests a new
            // preload and fails the caller.
            AdReportManager.INSTANCE.reportGromoreEvent(getReportType(), "7", previousAdCode, adId, previousEcpm, String.valueOf(previousPlatformId), System.currentTimeMillis(), sceneType, "LoadSuccess=" + loadState + " isOversped=" + isOversped, "999995", "showFail");
            AdManager.Companion.getInstanceHolder().preloadAd( activityRef.get());

              
            BaseAdEventListener baseCallback = adCallback;
            if (baseCallback != null) {
                baseCallback.onAdFail();
            }
            adCallback = null;
        }
        // Reached after both the show branch and the failure branch, so an ad is offered only once
        // and the next preload loads another.
        loadState = 0;
    }
}
