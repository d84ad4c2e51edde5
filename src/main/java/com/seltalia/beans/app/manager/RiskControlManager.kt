package com.seltalia.beans.app.manager

import android.os.Handler
import android.os.Looper
import java.util.Random

/**
 * Draws the random value (0 to 9) the award page decides its offer by, and hands it to the
 * callback on the main thread.
 */
class RiskControlManager private constructor() {

    interface RandomValueCallback {
        fun onReceive(value: Int)
    }

    private val random = Random()

    fun requestRandomValue(callback: RandomValueCallback) {
        val value = random.nextInt(10)
        Handler(Looper.getMainLooper()).post { callback.onReceive(value) }
    }

    companion object {
        private val instance = RiskControlManager()

        @JvmStatic
        fun getInstance(): RiskControlManager? = instance
    }
}
