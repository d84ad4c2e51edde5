/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which no registry serves: plain, no network. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String rewardName;
    final int rewardAmount;
    final float expressWidth;
    final float expressHeight;
    final int adCount;

    AdSlot(Builder b) {
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        adCount = b.adCount;
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;
        private float expressWidth;
        private float expressHeight;
        private int adCount = 1;

        public Builder setCodeId(String id) { return this; }
        public Builder setRewardName(String name) { rewardName = name; return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            expressWidth = widthDp;
            expressHeight = heightDp;
            return this;
        }
        public Builder setUserID(String id) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { adCount = count; return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
