/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdDisplayModel;

/** A load always succeeds: it holds the loaded ad's display model and reports loaded. */
public class RewardVideo extends ADBase {
    private AdDisplayModel displayModel;

    public interface RVListener {
        void loaded();

        void onAdError(ADError error);

        void onClick();

        void onVideoPlay();

        void onVideoComplete();

        void onClose();
    }

    public void load(final RVListener listener, Context context, AdID adId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                displayModel = new AdDisplayModel();
                if (listener != null) {
                    listener.loaded();
                }
            }
        });
    }
}
