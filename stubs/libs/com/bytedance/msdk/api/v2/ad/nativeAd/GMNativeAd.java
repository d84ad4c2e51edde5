/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/**
 * An express ad (slot style 1) renders a plain "AD" view and reports render success with the
 * slot's image size, then shown. A self-rendered ad is a large-image ad with a plain title and no
 * images; registerView reports it shown.
 */
public class GMNativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private final GMAdSlotNative slot;
    private GMNativeAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String adUnitId, GMAdSlotNative slot) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.slot = slot;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public boolean hasDislike() {
        return false;
    }

    public boolean isExpressAd() {
        return slot.adStyleType == 1;
    }

    public void render() {
        main.post(new Runnable() {
            @Override
            public void run() {
                GMNativeAdListener l = listener;
                if (!(l instanceof GMNativeExpressAdListener)) {
                    return;
                }
                boolean sized = slot.imageWidth > 0 && slot.imageHeight > 0;
                ((GMNativeExpressAdListener) l).onRenderSuccess(
                        sized ? slot.imageWidth : -1f, sized ? slot.imageHeight : -2f);
                l.onAdShow();
            }
        });
    }

    public View getExpressView() {
        if (expressView == null) {
            TextView v = new TextView(context);
            v.setText("AD");
            v.setTextSize(20);
            v.setTextColor(Color.WHITE);
            v.setGravity(Gravity.CENTER);
            v.setBackgroundColor(Color.GRAY);
            v.setMinHeight((int) (80 * context.getResources().getDisplayMetrics().density));
            expressView = v;
        }
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             GMViewBinder binder) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    /**
     * Fixed at 3 here; the real SDK returns the loaded ad's own image mode.
     */
    public int getAdImageMode() {
        return 3;
    }

    /**
     * Fixed title here; the real SDK returns the ad's own title.
     */
    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    public String getActionText() {
        return "";
    }

    public int getInteractionType() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }
}
