package com.tz.sdk.report.media;

import com.tz.sdk.core.media.MediaBase;

/**
 * The reporter's media: one, taken from the engine's MediaBase when the reporter starts.
 */
public final class Media extends MediaBase {

    public static Media media = new Media();

    public static Media get() {
        return media;
    }

    /**
     * The copy is filled before it is published, so get() keeps the old instance until every field
     * is set. Before any call, get() returns the empty Media made at class load.
     */
    public static Media from(MediaBase base) {
        Media m = new Media();
        m.context = base.context;
        m.appId = base.appId;
        m.appSecret = base.appSecret;
        m.appBundle = base.appBundle;
        m.tzKey = base.tzKey;
        m.tzSecret = base.tzSecret;
        m.packageName = base.packageName;
        m.packageSignature = base.packageSignature;
        m.packageSize = base.packageSize;
        m.channel = base.channel;
        media = m;
        return m;
    }
}
