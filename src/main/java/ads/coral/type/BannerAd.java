/*
 * Banner ad type. checkExtras additionally requires an Activity context and reads an optional
 * container and an optional refresh interval. prepareRequest then creates an ADBanner with that
 * interval and loads adId. Each loaded view is moved into the container on the worker, replacing
 * what was there, and the view itself goes to the listener. Errors, shows and clicks go through
 * the base handlers without ad data. Closing destroys the banner before onAdClosed is posted.
 */
package ads.coral.type;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADBanner;
import com.tencent.ep.shanhuad.adpublic.adbuilder.BannerAdListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class BannerAd extends AdTypeBase<BannerAd, CoralBannerListener> {
    /**
     * Refresh interval passed to ADBanner. It is 30 unless the banner_refresh_time extra overrides
     * it.
     */
    public int refreshInterval = 30;

    /**
     * Optional. When null, the loaded view is only handed to the listener and is never added to a
     * layout.
     */
    public ViewGroup bannerContainer;

    public BannerAd(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean checkExtras() {
        if (!super.checkExtras()) {
            return false;
        }

        // ADBanner is built from an Activity, so a plain Context fails with 302 before any banner
        // extras are read.
        if (!(context instanceof Activity)) {
            onErrorCode(302);
            return false;
        }

        // 入参 2 检查 container，选填
        if (mExtras != null && mExtras.containsKey("banner_container_viewgroup")) {
            try {
                bannerContainer = (ViewGroup) Objects.requireNonNull(mExtras.get("banner_container_viewgroup"));
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
                onErrorCode(310);
                return false;
            }
        }
        // 入参 3 检查刷新间隔，选填
        if (mExtras == null || !mExtras.containsKey("banner_refresh_time")) {
            // Without the refresh key, the default of 30 is kept and validation ends successfully.
            return true;
        }
        try {
            refreshInterval = (Integer) Objects.requireNonNull(mExtras.get("banner_refresh_time"));
            // Accepted values are 0 or anything from 30 through 120. For example, 45 and 0 pass,
            // while 20 and 150 fail with 312.
            if (refreshInterval < 30
                    || refreshInterval > 120) {
                if (refreshInterval != 0) {
                    onErrorCode(312);
                    return false;
                }
            }
            return true;
        } catch (NullPointerException | ClassCastException e) {
            // A null or non-Integer value fails with 311.
            e.printStackTrace();
            onErrorCode(311);
        }
        return false;
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }

        // The cast relies on checkExtras having rejected non-Activity contexts.
        adInstance = new ADBanner((Activity) context, refreshInterval);
        ((ADBanner) adInstance).load(adId, new BannerAdListener() {
            @Override
            public void onAdError(ADError error) {
                onAdError2(error);
            }

            @Override
            public void onADShow() {
                onAdShown(null);
            }

            @Override
            public void onADLoaded(final View adView) {
                LogUtil.debug("TZSDK_CoralBanner_onADLoaded", adView.toString(), true);
                final View loadedView = adView;
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (bannerContainer != null) {
                                // An Android view can have only one parent, so the view is
                                // detached from any earlier parent before it is added.
                                ViewGroup parent = (ViewGroup) loadedView.getParent();
                                if (parent != null) {
                                    parent.removeView(loadedView);
                                }
                                // Clearing the container first means the new banner is its only
                                // child after each refresh.
                                View present = bannerContainer.getChildAt(0);
                                if (present != null) {
                                    bannerContainer.removeAllViews();
                                }
                                bannerContainer.addView(loadedView);
                            }
                            if (listener != null) {
                                listener.onAdLoaded(loadedView);
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onADClicked() {
                // The banner click carries no ad data, so the clicked item is built from null
                // metadata.
                onNativeAdClick(null, null);
            }

            @Override
            public void onClose() {
                if (adInstance instanceof ADBanner) {
                    ((ADBanner) adInstance).destroy();
                }

                // currentAd is only logged here. The listener's close callback takes no item.
                LogUtil.debug("TZSDK_CoralBanner_onClose", String.valueOf(currentAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    }, false);
                }
            }
        });
        return true;
    }
}
