/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

/** A load always succeeds with one ad; showing it is up to the caller. */
public class ADScreen extends ADBase {

    public void load(final AdInfoListener listener, List<AdID> ids) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<AdMetaInfo> ads = new ArrayList<>();
                for (int i = 0; i < 1; i++) {
                    ads.add(new AdMetaInfo());
                }
                listener.onAdLoaded(ads);
            }
        });
    }
}
