/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * A load always succeeds (loaded, then cached). A show plays nothing: it reports shown, video
 * complete, reward verified and closed, in that order. Each load can be shown once.
 */
public class GMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        // Never fails here, unlike the real SDK, which can call onRewardVideoLoadFail.
        main.post(new Runnable() {
            @Override
            public void run() {
                slot = adSlot;
                ready = true;
                if (callback != null) {
                    callback.onRewardVideoAdLoad();
                    callback.onRewardVideoCached();
                }
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final boolean shown = ready;
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                GMRewardedAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (!shown) {
                    l.onRewardedAdShowFail(new AdError(-1, "no loaded ad to show"));
                    return;
                }
                // Nothing plays, so all four fire at once, unlike the real SDK.
                l.onRewardedAdShow();
                l.onVideoComplete();
                l.onRewardVerify(new RewardItem(rewardData()));
                l.onRewardedAdClosed();
            }
        });
    }

    private Map<String, Object> rewardData() {
        Map<String, Object> data = new HashMap<>();
        data.put("adnName", "standin");
        data.put("transId", adUnitId + ":" + (slot != null ? slot.userID : null));
        if (slot != null) {
            data.put("rewardName", slot.rewardName);
            data.put("rewardAmount", slot.rewardAmount);
        }
        return data;
    }

    public boolean isReady() {
        return ready;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }
}
