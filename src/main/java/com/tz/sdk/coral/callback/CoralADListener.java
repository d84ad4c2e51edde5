package com.tz.sdk.coral.callback;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.loader.IADLoaderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of a Coral ad request. Every callback has a default body, so a caller overrides only
 * what it needs. A boolean result of true asks the SDK to submit the ad's reward task now.
 */
public abstract class CoralADListener implements IADLoaderListener {

    /**
     * A failure is ignored unless a subclass overrides this.
     */
    @Override
    public void onAdFailed(ADError error) {
    }

    public void onAdLoaded(List<CoralAD> adList) {
    }

    /**
     * The ad was clicked: a download ad hands its download to download(), an ad with a page opens
     * it through openH5().
     */
    public void bindToH5Listener(CoralAD ad) {
        // A download url wins over a page url. An ad with neither does nothing.
        if (ad.getDownloadUrl() != null) {
            // The process reports each download step back through this listener.
            download(new DownloadProcess(ad, this));
        } else if (ad.getH5Url() != null) {
            openH5(ad, ad.getH5Url());
        }
    }

    /** Binds the reward task the following ad callbacks submit. */
    public void bindTask(RewardTask task) {
    }

    /**
     * These callbacks return false by default, so nothing is submitted unless a subclass asks for
     * it.
     */
    public boolean onAdClicked(CoralAD ad) {
        return false;
    }

    public boolean onAdShow(CoralAD ad) {
        return false;
    }

    public boolean onAppDownloading(CoralAD ad, String packageName) {
        return false;
    }

    public boolean onAppDownloaded(CoralAD ad, String packageName, String appName) {
        return false;
    }

    public boolean onAppInstalled(CoralAD ad, String packageName, String appName) {
        return false;
    }

    public boolean onAppActivated(CoralAD ad, String title, String packageName) {
        return false;
    }

    /** A download ad was clicked; true means the caller runs the download itself. */
    public boolean download(DownloadProcess process) {
        return false;
    }

    /** The ad wants to open url; true means the caller opened it. */
    public boolean openH5(CoralAD ad, String url) {
        return false;
    }

    /** A reward task is available; true keeps it for submission. */
    public boolean onTaskAvailable(RewardTask task) {
        // This is the only callback whose default is true, so tasks are kept unless a subclass
        // refuses them.
        return true;
    }

    public boolean onTaskNotAvailable(int errorCode, ADError error) {
        return false;
    }

    /**
     * Runs before the reward task is submitted for this ad.
     */
    public void beforeSubmitTask(RewardTask task, CoralAD ad) {
    }

    public void onTaskSubmitFailed(RewardTask task, ADError error) {
    }

    public void onTaskSubmitSuccess(ArrayList<TaskResult> results) {
    }
}
