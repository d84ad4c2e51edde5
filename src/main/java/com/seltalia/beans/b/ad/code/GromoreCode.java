package com.seltalia.beans.b.ad.code;

/**
 * GroMore error codes the ad managers react to.
 */
public enum GromoreCode {
    /** Waterfall error on which the managers switch between reward video and full screen. */
    WATERFALL_40041(40041);

    private final int value;

    GromoreCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
