/*
 * Requests feed ads from the shanhuad SDK for one ad ID, with every SDK callback forwarded to the
 * matching AdTypeBase handler of this loader. prepareRequest defers to the base checks, keeps the
 * new ADFeed in adInstance, then calls load with the listener and ID list but no Context.
 * Everything after that arrives asynchronously through the listener.
 */
package ads.coral.type;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFeed;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdLoader extends AdTypeBase<FeedAdLoader, CoralADListener> {
    public FeedAdLoader(final Context context, final BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            // A refused base preparation skips creating the ADFeed and leaves adInstance as it
            // was.
            return false;
        }
        ADFeed feed = new ADFeed();
        adInstance = feed;
        feed.load(new AdInfoListener() {
            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onGDTEventStatusChanged(int status) {
                // Hand the status change over to the worker, if one is attached
                AdTypeBase adType = FeedAdLoader.this;
                // Forwarded to the worker as a GdtEventTask tied to this loader; when no worker is
                // attached the status is ignored.
                GdtEventTask event = new GdtEventTask(adType, status);
                BaseWorker worker = adType.worker;
                if (worker != null) {
                    worker.onAsyncResult(event, false);
                }
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdClick(NativeUnifiedADData nativeADDataRef, AdMetaInfo adMetaInfo) {
                FeedAdLoader.this.onNativeAdClick(nativeADDataRef, adMetaInfo);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdError(ADError aDError) {
                FeedAdLoader.this.onAdError2(aDError);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdLoaded(List<AdMetaInfo> list) {
                FeedAdLoader.this.onAdsLoaded(list);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdShow(AdMetaInfo adMetaInfo) {
                FeedAdLoader.this.onNativeAdShow(adMetaInfo);
            }
        }, new ArrayList<AdID>() {
            {
                // The anonymous ArrayList's initializer puts exactly one ID, adId, in the request
                // list.
                add(FeedAdLoader.this.adId);
            }
        });
        // The result reflects only that a load was issued.
        return true;
    }
}
