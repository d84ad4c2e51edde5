/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Common type of the ad builders below. A load for a position id above 0 succeeds; one for an
 * empty position (no id, or 0 and below) fails with NO_AD. Showing the ads is up to the caller.
 */
public abstract class ADBase {
    public static final int NO_AD = 1001;

    protected void deliver(final AdInfoListener listener, final List<AdID> ids, final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                AdID id = ids == null || ids.isEmpty() ? null : ids.get(0);
                if (id == null || id.posID <= 0) {
                    ADError error = new ADError();
                    error.code = NO_AD;
                    error.msg = "no ad for position " + (id == null ? null : id.posID);
                    listener.onAdError(error);
                    return;
                }
                List<AdMetaInfo> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AdMetaInfo(listener, id.posID, i));
                }
                listener.onAdLoaded(ads);
            }
        });
    }
}
