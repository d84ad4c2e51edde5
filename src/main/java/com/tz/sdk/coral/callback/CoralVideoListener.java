package com.tz.sdk.coral.callback;

import com.tz.sdk.coral.ad.CoralAD;

/**
 * Callbacks of a Coral reward video. A result of true submits the reward task now.
 */
public abstract class CoralVideoListener extends CoralADListener {

    /**
     * Both callbacks return false by default, so the reward task is not submitted on finish or
     * close.
     */
    public boolean onVideoFinished(CoralAD ad, String videoUrl) {
        return false;
    }

    public boolean onVideoClosed(CoralAD ad, String videoUrl) {
        return false;
    }
}
