/*
 * Native ad type with no extras of its own. prepareRequest creates an ADNative and loads a
 * one-element list holding adId. Each platform callback is wired straight to the matching base
 * handler. Loaded lists pass through the installed-package filter, clicks and shows wrap the
 * platform's metadata, and status changes reach GdtEventTask through onGdtEvent.
 */
package ads.coral.type;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADNative;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeAd extends AdTypeBase<NativeAd, CoralADListener> {
    public NativeAd(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }

        adInstance = new ADNative();
        ((ADNative) adInstance).load(new AdInfoListener() {
            @Override
            public void onAdError(ADError error) {
                onAdError2(error);
            }

            @Override
            public void onAdClick(NativeUnifiedADData data, AdMetaInfo info) {
                onNativeAdClick(data, info);
            }

            @Override
            public void onGDTEventStatusChanged(int event) {
                // Raw status codes are passed on unchanged; GdtEventTask decides which ones it
                // acts on.
                onGdtEvent(event);
            }

            @Override
            public void onAdLoaded(List<AdMetaInfo> list) {
                onAdsLoaded(list);
            }

            @Override
            public void onAdShow(AdMetaInfo info) {
                onNativeAdShow(info);
            }
        }, new ArrayList<AdID>(Collections.singletonList(adId)));
        return true;
    }
}
