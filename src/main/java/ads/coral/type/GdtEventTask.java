/*
 * Runs on the worker and turns one platform download or install status code into a listener
 * callback and a reporter event, then passes the listener's answer to the owner's submitReward.
 * Codes 4, 8 and 1 are each handled once per owner through the owner's flags. After code 1, the
 * task posts code 666 as a new task; that code has no flag and is handled every time it arrives.
 * Every callback describes owner.currentAd, which may be null.
 */
package ads.coral.type;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

public class GdtEventTask implements Runnable {
    public final AdTypeBase owner;
    public final int eventType;

    public GdtEventTask(AdTypeBase owner, int eventType) {
        this.owner = owner;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        // Unknown codes leave this false, and submitReward does nothing with false.
        boolean shouldReward = false;
        // Without a listener the event is dropped and no flag is set, so a later repeat that
        // arrives with a listener is still handled.
        if (owner.listener != null) {
            switch (eventType) {
                // install finished; reported once, then followed by the activation event
                case 1:
                    if (!owner.installed) {
                        AdTypeBase.markInstalled(owner, true);
                        shouldReward = owner.listener.onAppInstalled(owner.currentAd, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null, null);

                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "install success: " + owner.currentAd, true);
                        if (owner.currentAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Install_Success, owner.currentAd);
                        }
                        // Posted through the worker rather than handled inline, so the activation
                        // callback runs after the install callback has returned.
                        owner.onGdtEvent(666);
                    }
                    break;

                // app activated
                case 666:
                    shouldReward = owner.listener.onAppActivated(owner.currentAd, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null, null);

                    LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "app activated: " + owner.currentAd, true);
                    if (owner.currentAd != null) {
                        ReporterEngine.get().onAdEvent(ADEvent.Activated, owner.currentAd);
                    }
                    break;

                // download started
                case 4:
                    if (!owner.downloadStarted) {
                        AdTypeBase.markDownloadStarted(owner, true);
                        shouldReward = owner.listener.onAppDownloading(owner.currentAd, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null);

                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "start downloading: " + owner.currentAd, true);
                        if (owner.currentAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Download_Start, owner.currentAd);
                        }
                    }
                    break;

                // download finished
                case 8:
                    if (!owner.downloadSucceeded) {
                        AdTypeBase.markDownloadSucceeded(owner, true);
                        shouldReward = owner.listener.onAppDownloaded(owner.currentAd, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null, null);

                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "download success: " + owner.currentAd, true);
                        if (owner.currentAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Download_Success, owner.currentAd);
                        }
                    }
                    break;
            }
            // Reached for every code. A repeated or unknown code leaves shouldReward false, so it
            // never submits.
            owner.submitReward(shouldReward, owner.currentAd);
        }
    }
}
