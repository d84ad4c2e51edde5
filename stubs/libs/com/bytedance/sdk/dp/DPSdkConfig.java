/* Stand-in for the Douyin content SDK (com.bytedance.sdk.dp), which no registry serves: plain, no network. */
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    final InitListener initListener;

    DPSdkConfig(Builder b) {
        initListener = b.initListener;
    }

    public interface InitListener {
        void onInitComplete(boolean isSuccess);
    }

    public static class Builder {
        private InitListener initListener;

        public Builder debug(boolean debug) { return this; }
        public Builder needInitAppLog(boolean need) { return this; }
        public Builder initListener(InitListener listener) { initListener = listener; return this; }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
