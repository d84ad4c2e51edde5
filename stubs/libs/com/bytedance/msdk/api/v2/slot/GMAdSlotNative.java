/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.AdmobNativeAdOptions;

public class GMAdSlotNative {
    /** 1 asks for express (template) ads, which render their own view. */
    public final int adStyleType;
    public final int imageWidth;
    public final int imageHeight;
    public final int adCount;

    GMAdSlotNative(Builder b) {
        adStyleType = b.adStyleType;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        adCount = b.adCount;
    }

    public static class Builder {
        private int adStyleType = 1;
        private int imageWidth;
        private int imageHeight;
        private int adCount = 1;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) { return this; }
        public Builder setAdStyleType(int type) { adStyleType = type; return this; }
        public Builder setImageAdSize(int width, int height) { imageWidth = width; imageHeight = height; return this; }
        public Builder setAdCount(int count) { adCount = count; return this; }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
