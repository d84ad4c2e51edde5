package com.seltalia.beans.app.manager

import android.content.Context
import android.util.Log
import com.belmevex.cldr_sdk.CLDRManager

/**
 * Sets up the riddles SDK (com.belmevex.cldr_sdk) for the signed-in user and opens its screens.
 * start and stop have empty bodies, so calling them has no effect.
 */
object AppInitManager {

    /** The riddles SDK's app key and the GDT ids it plays its videos with (placeholders). */
    private const val CLDR_APP_KEY = "YOUR_CLDR_APP_KEY"
    private const val GDT_APP_ID = "YOUR_GDT_APP_ID"
    private const val GDT_REWARD_POS_ID = "YOUR_GDT_REWARD_POS_ID"

    /** What the SDK reports back is written to the log. */
    private val cldrCallBack = object : CLDRManager.CLDRCallBack {
        override fun sdkVerify(pass: Boolean) = log("sdkVerify $pass")
        override fun answerCorrect() = log("answerCorrect")
        override fun answerFault() = log("answerFault")
        override fun todayFinish() = log("todayFinish")
        override fun nextLevel() = log("nextLevel")
        override fun extraClick() = log("extraClick")
    }

    private fun log(event: String) {
        Log.i("AppInitManager", "riddles SDK: $event")
    }

    /** Called after login: the SDK gets the app key, the user's id, the Pangle/GDT ids and the callback. */
    fun init(mainApplication: Context) {
        val cldr = CLDRManager.getInstance()
        cldr.init(mainApplication, CLDR_APP_KEY, UserManager.getInstance().userId)
        cldr.initADSDK(mainApplication, AdConfigManager.getTtAdAppId(), GDT_APP_ID)
        cldr.setADCodeId(AdConfigManager.getMoneyVideoId(), AdConfigManager.getMoneyExpressId(), GDT_REWARD_POS_ID)
        cldr.setCLDRCallback(cldrCallBack)
    }

    /** The "my" tab's answer-questions entry. */
    fun openQuestion() {
        CLDRManager.getInstance().startAnswerQuestion()
    }

    /** The "my" tab's guess-riddles entry. */
    fun openGuessRiddles() {
        CLDRManager.getInstance().startGuessRiddles()
    }

    fun start() {
    }

    fun stop() {
    }
}
