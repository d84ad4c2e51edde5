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

/** Puts a plain "AD" view into the container, then reports presented, exposed and dismissed. */
public class ADSplashImage extends ADBase {
    private final Activity activity;

    public ADSplashImage(Activity activity) {
        this.activity = activity;
    }

    public void load(final SplashAdListener listener, AdID adId, final ViewGroup container, View skipView) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    TextView adView = new TextView(activity);
                    adView.setText("AD");
                    adView.setTextSize(32);
                    adView.setTextColor(Color.WHITE);
                    adView.setGravity(Gravity.CENTER);
                    adView.setBackgroundColor(Color.DKGRAY);
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onADClicked();
                        }
                    });
                    container.addView(adView, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (listener != null) {
                    listener.onADPresent();
                    listener.onADExposure();
                    listener.onADDismissed();
                }
            }
        });
    }
}
