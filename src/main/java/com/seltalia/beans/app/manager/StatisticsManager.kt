/*
 * Initializes ObrevelSdkManager with the app's id, then calls disableSection(0) on it immediately
 * after.
 */
package com.seltalia.beans.app.manager

import android.app.Application
import com.obrevel.sdk.ObrevelSdkManager

/**
 * ObrevelSdk 管理器
 */
object StatisticsManager {
    /**
     * 初始化DdfunSdk
     */
    fun init(application: Application) {
        ObrevelSdkManager.init(application, "YOUR_OBREVEL_APP_ID")
        ObrevelSdkManager.disableSection(0)
    }
}
