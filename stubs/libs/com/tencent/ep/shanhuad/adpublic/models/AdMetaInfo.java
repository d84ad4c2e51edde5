/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.models;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;

/**
 * One loaded ad: what it shows and the app it offers. A view registered for it reports the ad
 * shown at once, and clicked on each tap, to the listener of the load.
 */
public class AdMetaInfo {
    public final String title;
    public final String desc;
    public final String iconUrl;
    public final String imageUrl;
    public final String packageName;
    public final String downloadUrl;
    private final AdInfoListener listener;

    public AdMetaInfo(AdInfoListener listener, int posId, int index) {
        this.listener = listener;
        this.packageName = "com.example.ad" + posId + "_" + index;
        this.title = "Ad " + posId + "-" + index;
        this.desc = "Ad " + posId + "-" + index + " description";
        // the ads' files are served from setting "shanhu.cdn.url"
        String cdn = System.getProperty("shanhu.cdn.url", "http://ad-cdn.example/");
        this.iconUrl = cdn + packageName + ".png";
        this.imageUrl = iconUrl;
        this.downloadUrl = cdn + packageName + ".apk";
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(null, AdMetaInfo.this);
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(AdMetaInfo.this);
            }
        });
    }
}
