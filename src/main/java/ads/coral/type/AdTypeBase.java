/*
 * Shared base for every ad kind. A caller sets the request fields and extras, then calls
 * prepareRequest, which validates them through checkExtras, applies size defaults and builds the
 * AdID that subclasses hand to the platform loader. Platform callbacks then enter the on...
 * methods. These wrap results in CoralAD items, stamp each item with an ad type and a position,
 * post the listener call through worker.onAsyncResult, and report clicks and shows to
 * ReporterEngine. Reward state is shared by all callbacks: once any callback has requested a
 * reward, rewardSubmitted blocks every later submission.
 */
package ads.coral.type;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.sdk.coral.core.reward.CoralErrorCodes;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;

import com.tencent.ep.shanhuad.adpublic.adbuilder.ADBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdTypeBase<T extends AdTypeBase, L extends CoralADListener> extends ADExtras {
    /**
     * Wraps the numeric code in CoralErrorCodes, logs it and posts onAdFailed through the worker.
     * With no worker, the failure is only logged.
     */
    public void onErrorCode(final int code) {
        final CoralErrorCodes errorInfo = new CoralErrorCodes(code);
        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", errorInfo.toString(), false);
        if (worker != null) {
            worker.onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailed(errorInfo);
                    }
                }
            }, false);
        }
    }

    /**
     * Follows the same path as onErrorCode, but keeps the platform's own code and message from the
     * ADError.
     */
    public void onAdError2(ADError error) {
        final CoralErrorCodes errorInfo = new CoralErrorCodes(error.code, error.msg);
        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", errorInfo.toString(), false);
        if (worker != null) {
            worker.onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailed(errorInfo);
                    }
                }
            }, false);
        }
    }

    /**
     * Wraps every platform result in a CoralAD and drops any whose package is installed while
     * exclusion is on. The rest go to onAdLoaded in one list, so three results with one installed
     * package give a list of two. If all are dropped, the listener gets an empty list, not a
     * failure.
     */
    public void onAdsLoaded(List<AdMetaInfo> adInfos) {
        final List<CoralAD> loaded = new ArrayList<>();
        for (AdMetaInfo e : adInfos) {
            CoralAD adItem = new CoralAD(e);
            if (shouldSkipInstalled(adItem)) {
                continue;
            }
            adItem.setExtra(adInstance);
            fillAdInfo(adItem);
            loaded.add(adItem);
        }

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", loaded.toString(), true);
        if (worker != null) {
            worker.onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoaded(loaded);
                    }
                }
            }, false);
        }
    }

    /**
     * Single-item variant. A null item gives the listener null rather than a list, and a filtered
     * item gives it an empty list.
     */
    public void onAdLoaded2(CoralAD adItemInner) {
        final List<CoralAD> loaded = adItemInner == null ? null : new ArrayList<CoralAD>();
        if (loaded != null && !shouldSkipInstalled(adItemInner)) {
            adItemInner.setExtra(adInstance);
            fillAdInfo(adItemInner);
            loaded.add(adItemInner);
        }

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", String.valueOf(loaded), true);
        if (worker != null) {
            worker.onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoaded(loaded);
                    }
                }
            }, false);
        }
    }

    /**
     * Prefers the metadata wrapper, then the native data wrapper. If both are null, it builds a
     * CoralAD from null metadata, so onAdClicked always receives an item.
     */
    public void onNativeAdClick(NativeUnifiedADData data, AdMetaInfo info) {
        @SuppressWarnings({"UnnecessaryLocalVariable"})
        final CoralAD adItem = info != null
                ? new CoralAD(info)
                : data != null ?
                new CoralAD(data)
                : new CoralAD((AdMetaInfo) null);
        onAdClicked(adItem);
    }

    /**
     * Stores the item in currentAd, which GdtEventTask and the reward video callbacks read later.
     * bindToH5Listener runs on the calling thread, before the posted onAdClicked.
     */
    public void onAdClicked(CoralAD adItem) {
        currentAd = adItem == null ? new CoralAD() : adItem;
        fillAdInfo(currentAd);
        if (listener != null) {
            listener.bindToH5Listener(currentAd);
        }

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdClicked", currentAd.toString(), true);
        if (worker != null) {
            worker.onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The listener's answer decides whether this click earns the reward.
                        // submitReward ignores it if a reward was already submitted.
                        boolean shouldReward = listener.onAdClicked(currentAd);
                        submitReward(shouldReward, currentAd);
                    }
                }
            }, false);
        }
        // Sent outside the runnable, so it is reported even when there is no worker.
        ReporterEngine.get().onAdEvent(ADEvent.Click, currentAd);
    }

    /**
     * These setters are used by GdtEventTask to mark an event as handled. Each returns the value
     * it stored.
     */
    public static boolean markInstalled(AdTypeBase self, boolean value) {
        self.installed = value;
        return value;
    }

    public static boolean markDownloadSucceeded(AdTypeBase self, boolean value) {
        self.downloadSucceeded = value;
        return value;
    }

    public static boolean markDownloadStarted(AdTypeBase self, boolean value) {
        self.downloadStarted = value;
        return value;
    }

    public void onNativeAdShow(AdMetaInfo info) {
        final CoralAD adItem = new CoralAD(info);
        onAdShown(adItem);
    }

    /**
     * Works like onAdClicked, but leaves currentAd unchanged. A null item becomes an empty
     * CoralAD.
     */
    public void onAdShown(CoralAD adItemInner) {
        final CoralAD adItem = adItemInner == null ? new CoralAD() : adItemInner;
        fillAdInfo(adItem);
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdShow", adItem.toString(), true);
        if (worker != null) {
            worker.onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        boolean shouldReward = listener.onAdShow(adItem);
                        submitReward(shouldReward, adItem);
                    }
                }
            }, false);
        }
        ReporterEngine.get().onAdEvent(ADEvent.Show, adItem);
    }

    /**
     * Download and install status codes run through GdtEventTask on the worker, which handles
     * repeated codes using the flags below.
     */
    public void onGdtEvent(int event) {
        if (worker != null) {
            worker.onAsyncResult(new GdtEventTask(this, event), false);
        }
    }

    /**
     * Only the first true request per instance reaches rewardTask.submit. The flag is set even
     * when rewardTask is null, so later requests are dropped in that case too.
     */
    public void submitReward(boolean shouldReward, CoralAD adItem) {
        if (shouldReward && !rewardSubmitted) {
            rewardSubmitted = true;
            if (rewardTask != null) {
                rewardTask.submit(context, adItem, listener);
            }
        }
    }

    public Context context;
    public BaseWorker worker;

    /**
     * Overwritten from the exclude_installed_package extra in checkExtras. When true, ads whose
     * package is on the device are filtered out.
     */
    public boolean excludeInstalledPackages = true;

    /**
     * The platform loader created by a subclass in prepareRequest. It is also attached to every
     * loaded CoralAD as that item's extra.
     */
    public ADBase adInstance;
    /**
     * Null until prepareRequest runs. While it is null, fillAdInfo leaves the position id unset.
     */
    public AdID adId;
    public CoralAD currentAd;
    public AdRequestData requestData;
    public RewardTask rewardTask;
    public L listener;
    public int adWidth, adHeight;
    public int adCount;
    public int defaultAdType;

    /**
     * The shown code only ever sets these to true, so each flagged event is handled once per
     * instance.
     */
    public boolean rewardSubmitted, installed, downloadSucceeded, downloadStarted;

    public AdTypeBase(Context context, BaseWorker worker) {
        this.context = context;
        this.worker = worker;
    }

    @Override
    public Object with(@NonNull String key, Object value) {
        return (AdTypeBase) super.with(key, value);
    }

    @Override
    public Object with(@NonNull HashMap extras) {
        return (AdTypeBase) super.with(extras);
    }

    /**
     * Returns the result of the ADExtras call cast to the concrete type T.
     */
    public T withExtras(@NonNull HashMap<String, Object> extras) {
        return (T) super.with(extras);
    }

    /**
     * Checks the fields in order and stops at the first failure, reporting its code through
     * onErrorCode. Subclasses call this first, then check their own extras. A width or height of
     * zero passes here and is replaced with a default later.
     */
    @CallSuper
    public boolean checkExtras() {
        // 入参 1 检查 requestData
        if (requestData == null) {
            onErrorCode(303);
            return false;
        }
        // 入参 2 检查 width、height
        if (adWidth < 0 || adHeight < 0) {
            onErrorCode(304);
            return false;
        }
        // 检查 adCount
        if (adCount < 1) {
            onErrorCode(305);
            return false;
        }
        // If the key is present with a null or non-Boolean value, the check fails with 313 instead
        // of keeping the default true.
        if (mExtras != null && mExtras.containsKey("exclude_installed_package")) {
            try {
                excludeInstalledPackages = (Boolean) Objects.requireNonNull(mExtras.get("exclude_installed_package"));
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
                onErrorCode(313);
                return false;
            }
        }
        return true;
    }

    /**
     * Exclusion is checked first, so the package lookup is skipped entirely when exclusion is off.
     */
    public boolean shouldSkipInstalled(CoralAD adItemInner) {
        return excludeInstalledPackages && PackageUtil.isPackageInstalled(context, adItemInner.getPackageName());
    }

    /**
     * The ad type is the reward task's type when a task is set, otherwise defaultAdType, stored as
     * a string. For example, with no task and defaultAdType 2 it becomes "2".
     */
    public final void fillAdInfo(CoralAD adItem) {
        adItem.setAdType(String.valueOf(
                rewardTask != null ? rewardTask.getTaskType() : defaultAdType
        ));
        if (adId != null) {
            adItem.setPositionId(String.valueOf(adId.posID));
        }
    }

    /**
     * Must succeed before any platform load, because adId is created only here. Subclasses call it
     * first and return false without loading if it fails.
     */
    @CallSuper
    public boolean prepareRequest() {
        if (!checkExtras()) {
            return false;
        }

        // Zero means the size is unset. For example, width 0 and height 150 become 968 by 150.
        if (adWidth == 0) {
            adWidth = 968;
        }
        if (adHeight == 0) {
            adHeight = 300;
        }
        if (adCount == 0) {
            adCount = 1;
        }

        adId = new AdID(requestData.positionId, null, adWidth, adHeight);

        return true;
    }
}
