/*
 * Stores the ad code ids and the TT app id sent by the server, and hands them back to the rest of
 * the app; all values live in TrayManager's trayStorage. setGromoreConfig is the one write entry:
 * it saves the TT app id first, then saveAdCodes passes each non-empty code to a save helper. Each
 * save helper writes either a NEW_-prefixed key or a plain key. The get...Id methods read from
 * whichever key set isUseNewId() selects, and fall back to a placeholder when nothing is stored.
 * The two rate pairs at the end are separate int settings with defaults 50 and 80.
 */
package com.seltalia.beans.app.manager

import android.app.Application
import android.text.TextUtils
import com.seltalia.beans.b.mvp.model.GroAdcodeBean

/**
 * 广告的初始化和配置
 */
object AdConfigManager {
    /**
     * 初始化
     */
    fun init(application: Application) {
        // Only forwards to AdManager2; this method reads and writes no storage key itself, so ids
        // stored earlier are untouched by it.
        AdManager2.init(application)
    }

    /**
     * Each save helper pairs one NEW_-prefixed key with one plain key, and the matching getter
     * reads the same pair; for example, isNew=true stores under NEW_IN_COMMON_EXPRESS_ID, which
     * getCommonExpressId reads when isUseNewId() is true.
     */
    private fun saveCommonExpressId(groId: String, isNew: Boolean) {
        when (isNew) {
            true -> {
                TrayManager.instance.trayStorage.put("NEW_IN_COMMON_EXPRESS_ID", groId)
            }
            false -> {
                TrayManager.instance.trayStorage.put("IN_COMMON_EXPRESS_ID", groId)
            }
        }
    }

    /**
     *  保存TT广告id到数据引擎中
     */
    private fun saveServerTtAdId(ttAdId: String) {
        // Must run before saveAdCodes, because saveAdCodes compares AdManager2.appId with
        // getTtAdAppId(), and that getter reads this key.
        TrayManager.instance.trayStorage.put("SERVER_TT_AD_ID", ttAdId)
    }

    /**
     *  保存gro更多参数 到数据引擎中
     */
    private fun saveAdCodes(response: GroAdcodeBean) {
        // isUseNew chooses which key set the codes below are written to. When AdManager2.appId
        // differs from the TT id that setGromoreConfig just saved, this local choice is inverted
        // before any code is written.
        var isUseNew = isUseNewId()
        if (!TextUtils.equals(AdManager2.appId, getTtAdAppId())) {
            TrayManager.instance.trayStorage.put("IS_USE_NEW_ID", !isUseNew)
            isUseNew = isUseNew.not()
        }
        // A null section is skipped whole, and any empty or null code inside a section is skipped
        // too, so the id stored earlier for that slot is kept rather than cleared.
        if (response.gromoreAdcodes_main != null) {
            if (!TextUtils.isEmpty(response.gromoreAdcodes_main.groSplash)) {
                saveMoneySplashId(response.gromoreAdcodes_main.groSplash, isUseNew)
            }
            if (!TextUtils.isEmpty(response.gromoreAdcodes_main.groVideo)) {
                saveMoneyVideoId(response.gromoreAdcodes_main.groVideo, isUseNew)
            }
            if (!TextUtils.isEmpty(response.gromoreAdcodes_main.groExpress)) {
                saveMoneyExpressId(response.gromoreAdcodes_main.groExpress, isUseNew)
            }
        }

        // The ordinary section feeds the common express, full and interstitial slots, while the
        // main section above feeds the money splash, video and express slots.
        if (response.gromoreAdcodes_ordinary != null) {
            if (!TextUtils.isEmpty(response.gromoreAdcodes_ordinary.groExpress)) {
                saveCommonExpressId(response.gromoreAdcodes_ordinary.groExpress, isUseNew)
            }

            if (!TextUtils.isEmpty(response.gromoreAdcodes_ordinary.groNewInterstitial)) {
                saveCommonFullId(response.gromoreAdcodes_ordinary.groNewInterstitial, isUseNew)
            }

            if (!TextUtils.isEmpty(response.gromoreAdcodes_ordinary.interstitial_new_key_halfhalf)) {
                saveCommonInterstitialId(response.gromoreAdcodes_ordinary.interstitial_new_key_halfhalf, isUseNew)
            }
        }

        if (response.newnIterstitialHalfRate != null) {
            //半身全屏插屏占比
            val half = response.newnIterstitialHalfRate.half
            //全屏插屏占比
            val full = response.newnIterstitialHalfRate.full
        }
    }

    /**
     * Stores the ordinary section's groNewInterstitial, which getFullAdId reads back from the same
     * key set.
     */
    private fun saveCommonFullId(groNewInterstitial: String, isNew: Boolean) {
        when (isNew) {
            true -> {
                TrayManager.instance.trayStorage.put("NEW_IN_COMMON_FULL_ID", groNewInterstitial)
            }
            false -> {
                TrayManager.instance.trayStorage.put("IN_COMMON_FULL_ID", groNewInterstitial)
            }
        }
    }

    /**
     * Stores interstitial_new_key_halfhalf, which getInterstitialAdId reads back from the same key
     * set.
     */
    private fun saveCommonInterstitialId(interstitialNewKeyHalfhalf: String, isNew: Boolean) {
        when (isNew) {
            true -> {
                TrayManager.instance.trayStorage.put("NEW_IN_COMMON_NEW_INTERSTITIALID", interstitialNewKeyHalfhalf)
            }
            false -> {
                TrayManager.instance.trayStorage.put("IN_COMMON_NEW_INTERSTITIALID", interstitialNewKeyHalfhalf)
            }
        }
    }

    /**
     * Read back by getMoneyExpressId; AppInitManager passes that getter's result to the riddles
     * SDK.
     */
    private fun saveMoneyExpressId(id: String, isNew: Boolean) {
        when (isNew) {
            true -> {
                TrayManager.instance.trayStorage.put("NEW_IN_MONEY_EXPRESS_ID", id)
            }
            false -> {
                TrayManager.instance.trayStorage.put("IN_MONEY_EXPRESS_ID", id)
            }
        }
    }

    /**
     * Read back by getMoneyVideoId, which AppInitManager also passes to the riddles SDK.
     */
    private fun saveMoneyVideoId(id: String, isNew: Boolean) {
        when (isNew) {
            true -> {
                TrayManager.instance.trayStorage.put("NEW_IN_MONEY_VIDEO_ID", id)
            }
            false -> {
                TrayManager.instance.trayStorage.put("IN_MONEY_VIDEO_ID", id)
            }
        }
    }

    /**
     * Read back by getMoneySplashId.
     */
    private fun saveMoneySplashId(id: String, isNew: Boolean) {
        when (isNew) {
            true -> {
                TrayManager.instance.trayStorage.put("NEW_IN_MONEY_SPLASH_ID", id)
            }
            false -> {
                TrayManager.instance.trayStorage.put("IN_MONEY_SPLASH_ID", id)
            }
        }
    }


    /**
     *  保存服务器下发的TT广告id
     */
    fun setGromoreConfig(ttAdId: String, groResponse: GroAdcodeBean?) {
        // Both inputs are required: an empty ttAdId or a null response stores nothing, not even
        // the app id, and every existing value stays in place.
        if (!TextUtils.isEmpty(ttAdId) && groResponse != null) {
            saveServerTtAdId(ttAdId)
            saveAdCodes(groResponse)
        }
    }

    /**
     * 获取ttAdId,未保存时返回默认值
     */
    fun getTtAdAppId(): String {
        // The Elvis fallback covers a null from getString, so callers always get a non-null
        // string; until setGromoreConfig has stored an id, this returns the placeholder.
        return TrayManager.instance.trayStorage.getString("SERVER_TT_AD_ID", "YOUR_TT_AD_APP_ID") ?: "YOUR_TT_AD_APP_ID"
    }

    /**
     * isUseNewId 默认true
     */
    fun isUseNewId(): Boolean {
        // The stored flag holds the inverse. An unset key reads false, so a fresh install returns
        // true and the getters read the NEW_-prefixed keys; storing true under IS_USE_NEW_ID
        // switches them to the plain keys.
        return TrayManager.instance.trayStorage.getBoolean("IS_USE_NEW_ID", false).not()
    }

    /**
     *  插屏广告
     */
    fun getInterstitialAdId(): String {
        // Both branches fall back to the same placeholder, so an unsaved slot gives the same
        // result whichever key set is active.
        return when (isUseNewId()) {
            true -> {
                TrayManager.instance.trayStorage.getString("NEW_IN_COMMON_NEW_INTERSTITIALID", "YOUR_COMMON_INTERSTITIAL_AD_ID") ?: "YOUR_COMMON_INTERSTITIAL_AD_ID"
            }
            false -> {
                TrayManager.instance.trayStorage.getString("IN_COMMON_NEW_INTERSTITIALID", "YOUR_COMMON_INTERSTITIAL_AD_ID") ?: "YOUR_COMMON_INTERSTITIAL_AD_ID"
            }
        }
    }

    /**全屏广告
     */
    fun getFullAdId(): String {
        // Reads the slot that saveCommonFullId writes, from the key set that isUseNewId() selects.
        return when (isUseNewId()) {
            true -> {
                TrayManager.instance.trayStorage.getString("NEW_IN_COMMON_FULL_ID", "YOUR_COMMON_FULL_AD_ID") ?: "YOUR_COMMON_FULL_AD_ID"
            }
            false -> {
                TrayManager.instance.trayStorage.getString("IN_COMMON_FULL_ID", "YOUR_COMMON_FULL_AD_ID") ?: "YOUR_COMMON_FULL_AD_ID"
            }
        }
    }

    fun getCommonExpressId(): String {
        // Reads the slot that saveCommonExpressId writes, from the ordinary section's groExpress.
        return when (isUseNewId()) {
            true -> {
                TrayManager.instance.trayStorage.getString("NEW_IN_COMMON_EXPRESS_ID", "YOUR_COMMON_EXPRESS_AD_ID") ?: "YOUR_COMMON_EXPRESS_AD_ID"
            }
            false -> {
                TrayManager.instance.trayStorage.getString("IN_COMMON_EXPRESS_ID", "YOUR_COMMON_EXPRESS_AD_ID") ?: "YOUR_COMMON_EXPRESS_AD_ID"
            }
        }
    }

    fun getMoneyExpressId(): String {
        // Reads the main section's groExpress, kept apart from the common express id above.
        return when (isUseNewId()) {
            true -> {
                TrayManager.instance.trayStorage.getString("NEW_IN_MONEY_EXPRESS_ID", "YOUR_MONEY_EXPRESS_AD_ID") ?: "YOUR_MONEY_EXPRESS_AD_ID"
            }
            false -> {
                TrayManager.instance.trayStorage.getString("IN_MONEY_EXPRESS_ID", "YOUR_MONEY_EXPRESS_AD_ID") ?: "YOUR_MONEY_EXPRESS_AD_ID"
            }
        }
    }

    /**
     * 视频广告
     */
    fun getMoneyVideoId(): String {
        // Reads the main section's groVideo under the active key set.
        return when (isUseNewId()) {
            true -> {
                TrayManager.instance.trayStorage.getString("NEW_IN_MONEY_VIDEO_ID", "YOUR_MONEY_VIDEO_AD_ID") ?: "YOUR_MONEY_VIDEO_AD_ID"
            }
            false -> {
                TrayManager.instance.trayStorage.getString("IN_MONEY_VIDEO_ID", "YOUR_MONEY_VIDEO_AD_ID") ?: "YOUR_MONEY_VIDEO_AD_ID"
            }
        }
    }

    /**
     * 开屏广告
     */
    fun getMoneySplashId(): String {
        // Reads the main section's groSplash under the active key set.
        return when (isUseNewId()) {
            true -> {
                TrayManager.instance.trayStorage.getString("NEW_IN_MONEY_SPLASH_ID", "YOUR_MONEY_SPLASH_AD_ID") ?: "YOUR_MONEY_SPLASH_AD_ID"
            }
            false -> {
                TrayManager.instance.trayStorage.getString("IN_MONEY_SPLASH_ID", "YOUR_MONEY_SPLASH_AD_ID") ?: "YOUR_MONEY_SPLASH_AD_ID"
            }
        }
    }

    fun setCashOutInsertScreenRate(rate: Int) {
        // Stored as an int with no range check; getCashOutInsertRate returns it unchanged.
        TrayManager.instance.trayStorage.put("CASH_OUT_INSERTSCREEN_RATE", rate)
    }

    fun getCashOutInsertRate(): Int {
        // 50 until setCashOutInsertScreenRate has been called.
        return TrayManager.instance.trayStorage.getInt("CASH_OUT_INSERTSCREEN_RATE", 50)
    }

    fun setVideoRateInVideoAndFull(rate: Int) {
        TrayManager.instance.trayStorage.put("VIDEO_RATE_IN_VIDEO_AND_FULL", rate)
    }

    fun getVideoRateInVideoAndFull(): Int {
        // Returns 80 until setVideoRateInVideoAndFull has been called; like the cash-out rate, the
        // value is stored without any check.
        return TrayManager.instance.trayStorage.getInt("VIDEO_RATE_IN_VIDEO_AND_FULL", 80)
    }
}
