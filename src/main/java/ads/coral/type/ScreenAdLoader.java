/*
 * Requests screen ads from the shanhuad SDK for a single ad ID and relays each SDK callback to the
 * handlers this loader inherits from AdTypeBase. Once the base class allows the request,
 * prepareRequest records a new ADScreen in adInstance. It then starts loading with the listener
 * and a one-ID list, without passing a Context, and results come back later only through the
 * listener.
 */
package ads.coral.type;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

public final class ScreenAdLoader extends AdTypeBase<ScreenAdLoader, CoralADListener> {
    public ScreenAdLoader(final Context context, final BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }
        ADScreen screen = new ADScreen();
        // Stored before load starts, so adInstance holds this ADScreen by the time any callback
        // fires.
        adInstance = screen;
        screen.load(new AdInfoListener() {
            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onGDTEventStatusChanged(int status) {
                // Hand the status change over to the worker, if one is attached
                AdTypeBase adType = ScreenAdLoader.this;
                // Each status change becomes a GdtEventTask for this loader, delivered to the
                // worker only if one exists.
                GdtEventTask event = new GdtEventTask(adType, status);
                BaseWorker worker = adType.worker;
                if (worker != null) {
                    worker.onAsyncResult(event, false);
                }
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdClick(NativeUnifiedADData nativeADDataRef, AdMetaInfo adMetaInfo) {
                ScreenAdLoader.this.onNativeAdClick(nativeADDataRef, adMetaInfo);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdError(ADError aDError) {
                ScreenAdLoader.this.onAdError2(aDError);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdLoaded(List<AdMetaInfo> list) {
                ScreenAdLoader.this.onAdsLoaded(list);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdShow(AdMetaInfo adMetaInfo) {
                ScreenAdLoader.this.onNativeAdShow(adMetaInfo);
            }
        }, new ArrayList<AdID>() {
            {
                // Built through an instance initializer, so the list holds exactly this loader's
                // adId.
                add(ScreenAdLoader.this.adId);
            }
        });
        // Success here only means the load call was made.
        return true;
    }
}
