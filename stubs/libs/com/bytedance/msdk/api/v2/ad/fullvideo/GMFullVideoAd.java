/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * A load always succeeds (loaded, then cached). A show plays nothing: it reports shown, video
 * complete and closed, in that order. Each load can be shown once.
 */
public class GMFullVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotFullVideo adSlot, final GMFullVideoAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (callback != null) {
                    callback.onFullVideoAdLoad();
                    callback.onFullVideoCached();
                }
            }
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        final boolean shown = ready;
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                GMFullVideoAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (!shown) {
                    l.onFullVideoAdShowFail(new AdError(-1, "no loaded ad to show"));
                    return;
                }
                // Nothing plays, so these fire at once; the real SDK reports them as the video is
                // watched.
                l.onFullVideoAdShow();
                l.onVideoComplete();
                l.onFullVideoAdClosed();
            }
        });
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
