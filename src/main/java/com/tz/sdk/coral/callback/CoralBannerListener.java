package com.tz.sdk.coral.callback;

import android.view.View;

/**
 * Callbacks of a Coral banner ad.
 */
public abstract class CoralBannerListener extends CoralADListener {

    /** The banner view is ready to be added to the container. */
    public void onAdLoaded(View bannerView) {
    }

    /**
     * The banner was closed. The default does nothing.
     */
    public void onAdClosed() {
    }
}
