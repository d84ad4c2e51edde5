/*
 * Reward video ad type. checkExtras reads an optional video_auto_play flag, and prepareRequest
 * loads a RewardVideo and keeps the loaded ad in currentAd for every later callback. On load, the
 * ad is reported through onAdLoaded2. Unless the installed-package filter drops it, the ad plays
 * at once when autoPlay is set. Click, playback start, completion and close each ask the listener
 * whether to reward, and submitReward lets only the first yes through.
 */
package ads.coral.type;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.ClassUtil;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class RewardVideoAd extends AdTypeBase<RewardVideoAd, CoralVideoListener> {
    /**
     * When false, loaded() does not start playback.
     */
    public boolean autoPlay = true;

    public RewardVideoAd(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean checkExtras() {
        if (!super.checkExtras()) {
            return false;
        }

        // 入参 2 检查是否自动播放，默认 true
        if (mExtras != null && mExtras.containsKey("video_auto_play")) {
            try {
                // A null or non-Boolean value fails with 309.
                autoPlay = (Boolean) Objects.requireNonNull(mExtras.get("video_auto_play"));
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
                onErrorCode(309);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }

        final RewardVideo rewardVideo = new RewardVideo();
        adInstance = rewardVideo;
        rewardVideo.load(new RewardVideo.RVListener() {
            @Override
            public void loaded() {
                // loaded() receives no arguments, so the display model is fetched from rewardVideo
                // through ClassUtil.
                final AdDisplayModel displayModel = ClassUtil.getFieldObjectByClass(rewardVideo, AdDisplayModel.class);
                // Replaced on every load, so the later callbacks describe the latest ad.
                currentAd = new CoralAD(displayModel);
                onAdLoaded2(currentAd);

                // This repeats the filter that onAdLoaded2 applied, so a filtered ad, which the
                // listener saw as an empty list, is not played.
                if (!shouldSkipInstalled(currentAd)) {
                    if (autoPlay) {
                        currentAd.playVideo();
                        LogUtil.debug("TZSDK_CoralRewardVideo_playVideo", currentAd.toString(), true);
                    }
                }
            }

            @Override
            public void onAdError(ADError error) {
                onAdError2(error);
            }

            @Override
            public void onClick() {
                // Passes the loaded ad, so onAdClicked keeps it as currentAd instead of replacing
                // it with a new item.
                onAdClicked(currentAd);
            }

            @Override
            public void onVideoPlay() {
                onAdShown(currentAd);
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug("TZSDK_CoralRewardVideo_onVideoComplete", String.valueOf(currentAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Completion is one of several chances to reward. If an earlier
                                // callback already submitted, this answer is ignored.
                                boolean shouldReward = listener.onVideoFinished(currentAd, currentAd != null ? currentAd.getVideoUrl() : null);
                                submitReward(shouldReward, currentAd);
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onClose() {
                LogUtil.debug("TZSDK_CoralRewardVideo_onClose", String.valueOf(currentAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                boolean shouldReward = listener.onVideoClosed(currentAd, currentAd != null ? currentAd.getVideoUrl() : null);
                                submitReward(shouldReward, currentAd);
                            }
                        }
                    }, false);
                }
            }
        }, context, adId);
        return true;
    }
}
