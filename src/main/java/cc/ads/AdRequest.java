/*
 * Turns the configured ad type, count, task type and size into an ad load. run() checks the count,
 * builds a Bundle with the ad number and channel, maps the ad type to an AdConfig.BUSINESS name
 * and asks AdConfigManager for request data. That data goes to loadAd(), which picks the loader
 * class for the ad type, checks that the listener has the callback type that loader needs, copies
 * this request's settings onto it and calls prepareRequest(). Each failing step reports a numeric
 * code through notifyFailed().
 */
package cc.ads;

import android.content.Context;
import android.os.Bundle;

import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import app.sdk.coral.core.reward.CoralErrorCodes;

import ads.coral.type.AdTypeBase;
import ads.coral.type.BannerAd;
import ads.coral.type.CardAdLoader;
import ads.coral.type.DownloadAdLoader;
import ads.coral.type.FeedAdLoader;
import ads.coral.type.NativeAd;
import ads.coral.type.RewardVideoAd;
import ads.coral.type.ScreenAdLoader;
import ads.coral.type.SplashImageAd;

public final class AdRequest extends BaseWorker<AdRequest, CoralADListener> {
    public Context context;
    public ADType adType;
    /**
     * -1 means no task type, and run() builds AdConfig from the business name; any other value is
     * passed to AdConfig instead.
     */
    public int taskType = -1;
    /**
     * Ad count sent to AdConfig; run() rejects negatives.
     */
    public int count = 1;
    public int width;
    public int height;
    public RewardTask rewardTask;

    public final void loadAd(AdRequestData requestData) {
        AdTypeBase adTypeBase = null;
        switch (adType) {
            case REWARD_VIDEO:
                // A reward video loader needs a CoralVideoListener. Any other listener type fails
                // with 308 before a loader is created, which keeps the cast below from throwing; a
                // null listener passes and is assigned as null.
                if (mIADLoaderListener != null &&
                        !(mIADLoaderListener instanceof CoralVideoListener)) {
                    notifyFailed(308);
                    return;
                }
                adTypeBase = new RewardVideoAd(context, this);
                adTypeBase.listener = (CoralVideoListener) mIADLoaderListener;
                break;
            case SPLASH_IMAGE:
                // Same check as above, for CoralSplashImageListener.
                if (mIADLoaderListener != null &&
                        !(mIADLoaderListener instanceof CoralSplashImageListener)) {
                    notifyFailed(308);
                    return;
                }
                adTypeBase = new SplashImageAd(context, this);
                adTypeBase.listener = (CoralSplashImageListener) mIADLoaderListener;
                break;
            // Native, card, download, feed and interstitial loaders take the listener as it is,
            // with no type check.
            case NATIVE:
                adTypeBase = new NativeAd(context, this);
                adTypeBase.listener = mIADLoaderListener;
                break;
            case CARD:
                adTypeBase = new CardAdLoader(context, this);
                adTypeBase.listener = mIADLoaderListener;
                break;
            case BANNER:
                if (mIADLoaderListener != null &&
                        !(mIADLoaderListener instanceof CoralBannerListener)) {
                    notifyFailed(308);
                    return;
                }
                adTypeBase = new BannerAd(context, this);
                adTypeBase.listener = (CoralBannerListener) mIADLoaderListener;
                break;
            case APP_DOWNLOAD:
                adTypeBase = new DownloadAdLoader(context, this);
                adTypeBase.listener = mIADLoaderListener;
                break;
            case INFO_FEED:
                adTypeBase = new FeedAdLoader(context, this);
                adTypeBase.listener = mIADLoaderListener;
                break;
            case INTERSTITIAL:
                adTypeBase = new ScreenAdLoader(context, this);
                adTypeBase.listener = mIADLoaderListener;
                break;
            // Ad types with no case here, SPLASH_VIDEO among them, leave adTypeBase null, and the
            // block below is skipped.
            default:
                break;
        }

        // The task, task type, request data, size and count are copied onto the loader before
        // prepareRequest() is called with the extras.
        if (adTypeBase != null) {
            LogUtil.debug("TZSDK_ADRequest_pullAd", this.toString(), false);
            adTypeBase.rewardTask = rewardTask;
            adTypeBase.defaultAdType = taskType;
            adTypeBase.requestData = requestData;
            adTypeBase.adWidth = width;
            adTypeBase.adHeight = height;
            adTypeBase.adCount = count;
            adTypeBase.withExtras(mExtras).prepareRequest();
        }
    }

    @Override
    public void doNext() {
    }

    @Override
    public void run() {
        if (count < 0) {
            notifyFailed(305);
            return;
        }

        Bundle bundle = new Bundle();
        // A count of 0 is sent as 1, so counts 0 and 1 both ask for one ad, while a count of 3
        // asks for 3.
        bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), (count == 0 ? 1 : count));
        bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), "36");

        // Ad types not listed keep the empty name, which valueOf() rejects with
        // IllegalArgumentException; the catch logs it, and the null check below fails the request
        // with 301.
        String businessName = "";
        switch (adType) {
            case SPLASH_VIDEO:
                businessName = "COIN_SLASH_VIDEO";
                break;
            case REWARD_VIDEO:
                businessName = "COIN_VIDEO_EXIT";
                break;
            case SPLASH_IMAGE:
                businessName = "COIN_SPLASH_EXIT";
                break;
            case NATIVE:
                businessName = "COIN_SCROLL_EXIT";
                break;
            case CARD:
                businessName = "COIN_CARD_GIVE";
                break;
            case BANNER:
                businessName = "COIN_BANNER_EXIT";
                break;
            case APP_DOWNLOAD:
                businessName = "COIN_DOWNLOAD_APP_AD";
                break;
            case INFO_FEED:
                businessName = "COIN_FEED_EXIT";
                break;
            case INTERSTITIAL:
                businessName = "COIN_TIPS_EXIT";
                break;
            default:
                break;
        }

        AdConfig.BUSINESS business = null;
        try {
            business = AdConfig.BUSINESS.valueOf(businessName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.debug("TZSDK_ADTypeTransformer_transformBy", e.getLocalizedMessage(), true);
        }

        // The business lookup must succeed even when a task type is set, because this return comes
        // first.
        if (business == null) {
            notifyFailed(301);
            return;
        }

        AdConfig adConfig;
        // A task type other than -1 takes precedence over the business name when building the
        // AdConfig.
        if (taskType != -1) {
            adConfig = new AdConfig(taskType, bundle);
        } else {
            adConfig = new AdConfig(business, bundle);
        }

        try {
            // checkParam() runs first and its result feeds getSimplePositionAdConfig(). A null
            // result fails with 300, and an IllegalArgumentException from either call fails with
            // 306.
            AdRequestData adRequestData = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(adConfig, 5000L));
            if (adRequestData == null) {
                notifyFailed(300);
                return;
            }
            loadAd(adRequestData);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            notifyFailed(306);
        }
    }

    public AdRequest(Context context) {
        this.context = context;
    }

    /**
     * Stores the task and binds it to the listener that is already set; a listener set later is
     * not bound here. Returns this for chaining.
     */
    public AdRequest setRewardTask(RewardTask rewardTask) {
        this.rewardTask = rewardTask;
        if (mIADLoaderListener != null) {
            mIADLoaderListener.bindTask(rewardTask);
        }
        return this;
    }

    /**
     * Logs the error at once but delivers onAdFailed through the inherited onAsyncResult. The
     * listener is read when the Runnable runs, so if it is null at that point the failure is only
     * logged.
     */
    public final void notifyFailed(int errorCode) {
        final CoralErrorCodes failReason = new CoralErrorCodes(errorCode);
        LogUtil.error("TZSDK_ADRequest_onGetAdFailed",failReason.toString(), false);
        onAsyncResult(new Runnable() {
            @Override
            public void run() {
                if (mIADLoaderListener != null) {
                    mIADLoaderListener.onAdFailed(failReason);
                }
            }
        }, false);
    }

    /**
     * This is the string loadAd() writes to the debug log before it starts a loader.
     */
    @Override
    public String toString() {
        return "ADRequest{mADType=" + adType + ", mTaskType=" + taskType
                + ", mCount=" + count + ", mWidth=" + width + ", mHeight=" + height
                + ", mRewardTask=" + rewardTask + ", mExtras="
                + mExtras + "}";
    }
}
