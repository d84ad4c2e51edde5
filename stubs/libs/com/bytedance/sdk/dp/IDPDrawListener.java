/* Stand-in for the Douyin content SDK (com.bytedance.sdk.dp), which no registry serves: plain, no network. */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPRefreshFinish() { }
    public void onDPPageChange(int position) { }
    public void onDPPageStateChanged(DPPageState state) { }
    public void onDPRequestSuccess(List<Map<String, Object>> data) { }
    public void onDPRequestFail(int code, String msg, Map<String, Object> ext) { }
    public void onDPVideoPlay(Map<String, Object> ext) { }
    public void onDPVideoPause(Map<String, Object> ext) { }
    public void onDPVideoContinue(Map<String, Object> ext) { }
    public void onDPVideoCompletion(Map<String, Object> ext) { }
    public void onDPVideoOver(Map<String, Object> ext) { }
}
