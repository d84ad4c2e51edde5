/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

/** Common type of the ad builders below. A load always succeeds; showing the ads is up to the caller. */
public abstract class ADBase {

    protected void deliver(final AdInfoListener listener, final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<AdMetaInfo> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AdMetaInfo());
                }
                listener.onAdLoaded(ads);
            }
        });
    }
}
