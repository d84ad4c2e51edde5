/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    public void setUserId(String userId) { }
    public void setChannel(String channel) { }
    public void setSubChannel(String subChannel) { }
    public void setCustomInfos(Map<String, String> customInfos) { }
}
