package com.seltalia.beans.b.ui.activitys

import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.GyroSensorSampler

/**
 * Forwards each gyro sampler result to EventManager's trackAdError, passing both strings and the
 * constant 3.
 */
class RandomValueCallback : GyroSensorSampler.SampleListener {
    override fun onSampleReady(firstValue: String, randomValue: String) {
        EventManager.getInstance().trackAdError(firstValue, randomValue, 3)
    }
}
