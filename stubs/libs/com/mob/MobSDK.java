/* Stand-in for MobSDK (com.mob), which no registry serves: plain, no network. */
package com.mob;

/** The privacy grant is accepted and nothing more is done. */
public class MobSDK {
    /**
     * Empty here, while MobSDK records the grant.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
