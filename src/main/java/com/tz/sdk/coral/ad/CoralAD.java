package com.tz.sdk.coral.ad;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.utils.PackageUtil;

/**
 * One Coral (Shanhu) ad. The origin is the SDK object the ad was built from: an AdMetaInfo, a GDT
 * NativeUnifiedADData, an AdDisplayModel of a reward video, or nothing.
 */
public class CoralAD extends ADModel {

    /**
     * An ad with no origin, so initValue sets only the source.
     */
    public CoralAD() {
        super(null);
    }

    public CoralAD(AdMetaInfo info) {
        super(info);
    }

    public CoralAD(NativeUnifiedADData data) {
        super(data);
    }

    public CoralAD(AdDisplayModel displayModel) {
        super(displayModel);
    }

    @Override
    public void initValue() {
        adSource = ADSource.CORAL;
        // Only an AdMetaInfo origin fills the display fields. GDT and reward-video origins leave
        // them untouched.
        if (origin instanceof AdMetaInfo) {
            AdMetaInfo info = (AdMetaInfo) origin;
            title = info.title;
            description = info.desc;
            icon = info.iconUrl;
            image = info.imageUrl;
            packageName = info.packageName;
            downloadUrl = info.downloadUrl;
        }
    }

    /**
     * Plays the reward video this ad was loaded as (extra holds its RewardVideo).
     */
    public void playVideo() {
        // Does nothing unless extra holds a RewardVideo.
        if (extra instanceof RewardVideo) {
            ((RewardVideo) extra).play();
        }
    }

    public String getVideoUrl() {
        // Only an AdDisplayModel origin carries a video url. Any other origin gives null.
        return origin instanceof AdDisplayModel ? ((AdDisplayModel) origin).videoUrl : null;
    }

    @Override
    public boolean isAppInstalled(@Nullable Context context) {
        // Returns false for a null context or a null package name, without asking the package
        // manager.
        return context != null && packageName != null && PackageUtil.isPackageInstalled(context, packageName);
    }
}
