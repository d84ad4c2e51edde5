/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/** A load always succeeds with as many ads as the slot asks for; destroy() drops a pending one. */
public class GMUnifiedNativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private boolean destroyed;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative adSlot, final GMNativeAdLoadCallback callback) {
        // Never fails here; the real SDK can call onAdLoadedFail.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || callback == null) {
                    return;
                }
                List<GMNativeAd> ads = new ArrayList<>();
                int count = Math.max(1, adSlot.adCount);
                for (int i = 0; i < count; i++) {
                    ads.add(new GMNativeAd(context, adUnitId, adSlot));
                }
                callback.onAdLoaded(ads);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
