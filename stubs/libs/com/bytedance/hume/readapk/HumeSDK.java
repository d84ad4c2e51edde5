/* Stand-in for the Hume channel reader (com.bytedance.hume.readapk), which no registry serves: plain, no network. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /** This build carries no Hume sub-channel, so the channel is empty. */
    public static String getChannel(Context context) {
        return "";
    }
}
