/*
 * Requests download-type ads from the shanhuad SDK and forwards every SDK callback to this
 * loader's AdTypeBase handlers. After the base class accepts the request, prepareRequest builds an
 * ADDownLoad with adCount, keeps it in adInstance and starts an asynchronous load for the single
 * adId. Outcomes reach the loader only through the anonymous listener.
 */
package ads.coral.type;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

public final class DownloadAdLoader extends AdTypeBase<DownloadAdLoader, CoralADListener> {
    public DownloadAdLoader(final Context context, final BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }
        // adCount is read here, so it has to be set before prepareRequest runs; it is the only
        // argument this loader passes to the SDK object's constructor.
        ADDownLoad download = new ADDownLoad(adCount);
        adInstance = download;
        download.load(context, new AdInfoListener() {
            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onGDTEventStatusChanged(int status) {
                // Hand the status change over to the worker, if one is attached
                AdTypeBase adType = DownloadAdLoader.this;
                // Status values become a GdtEventTask for this loader and are handed to the
                // worker, or discarded when worker is null.
                GdtEventTask event = new GdtEventTask(adType, status);
                BaseWorker worker = adType.worker;
                if (worker != null) {
                    worker.onAsyncResult(event, false);
                }
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdClick(NativeUnifiedADData nativeADDataRef, AdMetaInfo adMetaInfo) {
                DownloadAdLoader.this.onNativeAdClick(nativeADDataRef, adMetaInfo);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdError(ADError aDError) {
                DownloadAdLoader.this.onAdError2(aDError);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdLoaded(List<AdMetaInfo> list) {
                DownloadAdLoader.this.onAdsLoaded(list);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdShow(AdMetaInfo adMetaInfo) {
                DownloadAdLoader.this.onNativeAdShow(adMetaInfo);
            }
        }, new ArrayList<AdID>() {
            {
                // Double-brace initialization yields a one-element list containing this loader's
                // adId.
                add(DownloadAdLoader.this.adId);
            }
        });
        // True only signals that loading began; ads or an error follow via onAdLoaded or
        // onAdError.
        return true;
    }
}
