/* Stand-in for the AppLog SDK (com.bytedance.applog), which no registry serves: plain, no network. */
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String appId, String channel) { }

    public void setUriConfig(int config) { }
    public void setAbEnable(boolean enable) { }
    public void setAutoStart(boolean autoStart) { }
}
