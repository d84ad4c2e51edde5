/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

/** A load always succeeds with the count asked for; showing it is up to the caller. */
public class ADDownLoad extends ADBase {
    private final int count;

    public ADDownLoad(int count) {
        this.count = count;
    }

    public void load(Context context, final AdInfoListener listener, List<AdID> ids) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<AdMetaInfo> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new AdMetaInfo());
                }
                listener.onAdLoaded(ads);
            }
        });
    }
}
