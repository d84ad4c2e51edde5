/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onGDTEventStatusChanged(int status);

    void onAdClick(NativeUnifiedADData data, AdMetaInfo info);

    void onAdError(ADError error);

    void onAdLoaded(List<AdMetaInfo> ads);

    void onAdShow(AdMetaInfo info);
}
