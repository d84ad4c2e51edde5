/*
 * Splash image ad type. checkExtras requires a container and a skip view among the extras.
 * prepareRequest then builds an ADSplashImage on the Activity context and loads adId into that
 * container. Countdown ticks and dismissal are forwarded to the listener on the worker.
 * Presentation goes through onAdLoaded2 without an item, while click and exposure use the base
 * handlers without ad data.
 */
package ads.coral.type;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADSplashImage;
import com.tencent.ep.shanhuad.adpublic.adbuilder.SplashAdListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class SplashImageAd extends AdTypeBase<SplashImageAd, CoralSplashImageListener> {
    public ViewGroup splashContainer;

    public View skipView;

    public SplashImageAd(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean checkExtras() {
        if (!super.checkExtras()) {
            return false;
        }

        // Both extras are required. A missing map, missing key, null value or wrong type all fail
        // with 307.
        try {
            // 入参 2 检查 splashContainer，必填
            splashContainer = (ViewGroup) Objects.requireNonNull(mExtras.get("splash_image_container_viewgroup"));
            // 入参 3 检查 skipView，必填
            skipView = (View) Objects.requireNonNull(mExtras.get("splash_image_skip_view"));
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
            onErrorCode(307);
            return false;
        }
        return true;
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }

        adInstance = new ADSplashImage((Activity) context);
        ((ADSplashImage) adInstance).load(new SplashAdListener() {
            @Override
            public void onAdError(ADError error) {
                onAdError2(error);
            }

            @Override
            public void onADTick(final long millisUntilFinished) {
                // millisUntilFinished is captured as final, so each posted runnable carries the
                // value of its own tick.
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdTimeTick(millisUntilFinished);
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onADDismissed() {
                // Dismissal reaches the listener as onAdTimesUp, not as a close.
                LogUtil.debug("TZSDK_CoralSplashImage_onADDismissed", String.valueOf(currentAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdTimesUp();
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onADPresent() {
                // Presentation carries no ad data, so onAdLoaded2 gets null and the listener's
                // onAdLoaded receives null instead of a list.
                onAdLoaded2(null);
            }

            @Override
            public void onADClicked() {
                onNativeAdClick(null, null);
            }

            @Override
            public void onADExposure() {
                // Exposure, not presentation, counts as the show, so onAdShow and its reward
                // request come from here.
                onAdShown(null);
            }
        }, adId, splashContainer, skipView);
        return true;
    }
}
