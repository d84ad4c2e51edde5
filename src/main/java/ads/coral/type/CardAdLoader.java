/*
 * Requests card ads from the shanhuad SDK for one ad ID and routes each SDK callback into the
 * handlers inherited from AdTypeBase. prepareRequest lets the base class veto the request first.
 * It then stores a new ADCard in adInstance and starts an asynchronous load, so results, errors,
 * shows, clicks and status changes arrive later through the anonymous listener.
 */
package ads.coral.type;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

public class CardAdLoader extends AdTypeBase<CardAdLoader, CoralADListener> {
     public CardAdLoader(final Context context, final BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        // If the base checks fail, nothing is created and adInstance is left untouched.
        if (!super.prepareRequest()) {
            return false;
        }
        ADCard card = new ADCard();
        adInstance = card;
        card.load(context, new AdInfoListener() {
            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onGDTEventStatusChanged(int status) {
                // Hand the status change over to the worker, if one is attached
                AdTypeBase adType = CardAdLoader.this;
                // Each status value is wrapped in a GdtEventTask bound to this loader; without a
                // worker the event is simply dropped.
                GdtEventTask event = new GdtEventTask(adType, status);
                BaseWorker worker = adType.worker;
                if (worker != null) {
                    worker.onAsyncResult(event, false);
                }
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdClick(NativeUnifiedADData nativeADDataRef, AdMetaInfo adMetaInfo) {
                CardAdLoader.this.onNativeAdClick(nativeADDataRef, adMetaInfo);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdError(ADError aDError) {
                CardAdLoader.this.onAdError2(aDError);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdLoaded(List<AdMetaInfo> list) {
                CardAdLoader.this.onAdsLoaded(list);
            }

            @Override // com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener
            public void onAdShow(AdMetaInfo adMetaInfo) {
                CardAdLoader.this.onNativeAdShow(adMetaInfo);
            }
        }, new ArrayList<AdID>() {
            {
                // The ID list is an anonymous ArrayList subclass whose initializer adds exactly
                // one entry, this loader's adId, when the argument is built.
                add(CardAdLoader.this.adId);
            }
        });
        // Returning true means the load was started, not that any ad arrived.
        return true;
    }
}
