/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which no registry serves: plain, no network. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
