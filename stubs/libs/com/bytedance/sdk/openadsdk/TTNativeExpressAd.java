/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which no registry serves: plain, no network. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** render() makes a plain "AD" view of the slot's accepted size and reports it rendered, then shown. */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, so the callback is never called; the real SDK calls it when the user dismisses
     * the ad.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ExpressAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                float density = context.getResources().getDisplayMetrics().density;
                float heightDp = slot.expressHeight > 0 ? slot.expressHeight : 80f;
                TextView view = new TextView(context);
                view.setText("AD");
                view.setTextSize(20);
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.GRAY);
                view.setMinHeight((int) (heightDp * density));
                l.onRenderSuccess(view, slot.expressWidth, heightDp);
                l.onAdShow(view, 0);
            }
        });
    }
}
