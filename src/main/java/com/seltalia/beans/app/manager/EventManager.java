/*
 * Forwards app and ad events to a ReportService that is created and initialized with the
 * application context when the singleton is first built. Each public method is a thin pass-through
 * to one ReportService method, and the target's name often differs from the wrapper's, so go by
 * the call each one makes. Six wrappers also require a stored user id from UserManager and
 * silently drop the event otherwise; trackPayment, setUserKey, flush, onPageStart, onPageEnd,
 * setChannel and onAppExit require only the service.
 */
package com.seltalia.beans.app.manager;

import android.app.Activity;
import android.text.TextUtils;

import cc.ads.ReportService;

import com.seltalia.beans.b.WenshuApplication;

import java.util.HashMap;

public class EventManager {

    private static volatile EventManager instance;

    /**
     * Assigned in initSdk before init is called on it; the null checks below turn every call into
     * a no-op if it is ever missing.
     */
    private ReportService sdk = null;

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    private EventManager() {
        initSdk();
    }

    private void initSdk() {
        sdk = new ReportService();
        sdk.init(WenshuApplication.getContext());
    }

    /**
     * Packs the arguments into a map under fixed keys for reportAdEvent; gromore_ad is sent as
     * gromoreAdSource, userid as remark, and logTime is boxed as a Long.
     */
    public void trackAdEvent(String inner,
                             String adType,
                             String eventType,
                             String adSource,
                             String adCode,
                             String adId,
                             String ecpm,
                             String gromore_ad,
                             String errorCode,
                             String errorMsg,
                             long logTime, String scene, String userid) {
        // Events are dropped, not queued, while no user id is stored.
        if (sdk != null && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("Inner", inner);
            data.put("eventType", eventType);
            data.put("adSource", adSource);
            data.put("adType", adType);
            data.put("adcode", adCode);
            data.put("adid", adId);
            data.put("ecpm", ecpm);
            data.put("gromoreAdSource", gromore_ad);
            data.put("errorCode", errorCode);
            data.put("errorMsg", errorMsg);
            data.put("logTime", logTime);
            data.put("scene", scene);
            data.put("remark", userid);
            sdk.reportAdEvent(data);
        }
    }

    public void trackAdError(String scene, String reason, int doCount) {
        if (sdk != null && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            sdk.collectDeviceInfo(scene, reason, doCount);
        }
    }

    public void trackAdClick(String Inner, String adPosId, String adType) {
        if (sdk != null && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            sdk.reportInstalledApp(Inner, adPosId, adType);
        }
    }


    public void trackPageView(HashMap<String, Object> map) {
        if (sdk != null && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            sdk.fetchEcpmId(map);
        }
    }

    /**
     * Unlike most wrappers here, this one runs even when no user id is stored.
     */
    public void trackPayment(HashMap<String, Object> map) {
        if (sdk != null) {
            sdk.queryAdConfig(map);
        }
    }

    public void trackEvent(HashMap<String, Object> map) {
        if (sdk != null && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            sdk.reportAdStatus(map);
        }
    }

    public void logEvent(HashMap<String, Object> map) {
        if (sdk != null && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            sdk.reportAdClick(map);
        }
    }

    public void setUserKey(String userKey) {
        if (sdk != null) {
            sdk.queryConfig(userKey);
        }
    }

    public void flush() {
        if (sdk != null) {
            sdk.reportLaunch();
        }
    }

    public void release() {
    }

    public void onPageStart(Activity paramActivity, HashMap<String, Object> paramString) {
        if (sdk != null) {
            sdk.fetchCoinBalance(paramActivity, paramString);
        }
    }

    public void onPageEnd(Activity paramActivity, HashMap<String, Object> paramString) {
        if (sdk != null) {
            sdk.reportTaskStatus(paramActivity, paramString);
        }
    }

    public void setChannel(String channel) {
        if (sdk != null) {
            sdk.reportHighActivity(channel);
        }
    }

    public void onAppExit() {
        if (sdk != null) {
            sdk.reportRiskInfo();
        }
    }


}
