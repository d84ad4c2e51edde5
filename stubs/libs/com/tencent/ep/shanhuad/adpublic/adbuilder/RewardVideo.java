/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdDisplayModel;

/**
 * A load always succeeds: it holds the loaded ad's display model and reports loaded. play() runs
 * the video through: playing, complete, closed.
 */
public class RewardVideo extends ADBase {
    private AdDisplayModel displayModel;
    private RVListener listener;

    public interface RVListener {
        void loaded();

        void onAdError(ADError error);

        void onClick();

        void onVideoPlay();

        void onVideoComplete();

        void onClose();
    }

    public void load(final RVListener listener, Context context, final AdID adId) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                displayModel = new AdDisplayModel("http://ad-cdn.example/video/" + (adId == null ? 0 : adId.posID) + ".mp4");
                if (listener != null) {
                    listener.loaded();
                }
            }
        });
    }

    public void play() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlay();
                    listener.onVideoComplete();
                    listener.onClose();
                }
            }
        });
    }
}
