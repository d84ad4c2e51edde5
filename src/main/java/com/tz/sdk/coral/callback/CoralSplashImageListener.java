package com.tz.sdk.coral.callback;

/**
 * Callbacks of a Coral splash image ad.
 */
public abstract class CoralSplashImageListener extends CoralADListener {

    /** Time left before the splash closes, in milliseconds. */
    public void onAdTimeTick(long millisLeft) {
    }

    /**
     * The splash countdown has run out. The default does nothing.
     */
    public void onAdTimesUp() {
    }
}
