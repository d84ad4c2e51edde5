/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which no registry serves: plain, no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
