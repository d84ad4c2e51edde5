/*
 * Reports to MobSDK that the user granted the privacy policy.
 */
package com.seltalia.beans.app.manager

import com.mob.MobSDK

/**
 * 隐私协议管理类
 */
object PrivacyManager {
    fun submitPolicyGrant() {
        MobSDK.submitPolicyGrantResult(true, null)
    }
}
