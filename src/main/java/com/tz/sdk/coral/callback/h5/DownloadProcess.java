package com.tz.sdk.coral.callback.h5;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;

/**
 * The download of one Coral download ad that the app runs itself (CoralADListener.download). The
 * app reports each step back; every step goes to the reporter, and with notifyListener set also
 * to the ad's listener.
 */
public class DownloadProcess {

    /**
     * The ad and the listener are fixed at creation.
     */
    private final CoralAD ad;
    private final CoralADListener listener;

    public DownloadProcess(CoralAD ad, CoralADListener listener) {
        this.ad = ad;
        // The listener may be null. Each step then goes only to the reporter.
        this.listener = listener;
    }

    public String getDownloadUrl() {
        return ad.getDownloadUrl();
    }

    public String getPackageName() {
        return ad.getPackageName();
    }

    public void reportDownloadStart(boolean notifyListener) {
        // The reporter gets every step, and it drops the step while it is not activated.
        ReporterEngine.get().onAdEvent(ADEvent.Download_Start, ad);
        if (notifyListener && listener != null) {
            listener.onAppDownloading(ad, ad.getPackageName());
        }
    }

    public void reportDownloadSuccess(String filePath, boolean notifyListener) {
        ReporterEngine.get().onAdEvent(ADEvent.Download_Success, ad);
        if (notifyListener && listener != null) {
            // The ad title is passed as the app name.
            listener.onAppDownloaded(ad, ad.getPackageName(), ad.getTitle());
        }
    }

    public void reportInstallSuccess(boolean notifyListener) {
        ReporterEngine.get().onAdEvent(ADEvent.Install_Success, ad);
        if (notifyListener && listener != null) {
            listener.onAppInstalled(ad, ad.getPackageName(), ad.getTitle());
        }
    }

    /**
     * Activation always goes to the reporter only. The listener is never told here.
     */
    public void reportAppActivated() {
        ReporterEngine.get().onAdEvent(ADEvent.Activated, ad);
    }
}
