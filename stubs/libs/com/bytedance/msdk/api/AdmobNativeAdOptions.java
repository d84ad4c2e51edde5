/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) { return this; }
    public AdmobNativeAdOptions setRequestMultipleImages(boolean multiple) { return this; }
    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean urls) { return this; }
}
