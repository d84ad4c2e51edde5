/* Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: plain, no network. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * loadAD always succeeds (loaded, then cached). showAD plays nothing: it reports shown, exposed,
 * video complete, reward and closed, in that order.
 */
public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private int shows;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    /**
     * Nothing plays and onADClick and onError never fire. transId is posId and show count, as
     * "p:2".
     */
    public void showAD() {
        final int show = ++shows;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId + ":" + show);
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(reward);
                listener.onADClose();
            }
        });
    }
}
