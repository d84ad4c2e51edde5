/* Stand-in for the Tencent Shanhu ad SDK (com.tencent.ep.shanhuad), which no registry serves: plain, no network. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

/** A load always succeeds with a plain "AD" view of the slot's height, then reports it shown. */
public class ADBanner extends ADBase {
    private final Activity activity;
    private TextView adView;

    public ADBanner(Activity activity, int refreshSeconds) {
        this.activity = activity;
    }

    public void load(final AdID adId, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                adView = new TextView(activity);
                adView.setText("AD");
                adView.setTextSize(18);
                adView.setTextColor(Color.WHITE);
                adView.setGravity(Gravity.CENTER);
                adView.setBackgroundColor(Color.GRAY);
                int height = adId != null && adId.height > 0 ? adId.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                listener.onADLoaded(adView);
                listener.onADShow();
            }
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
