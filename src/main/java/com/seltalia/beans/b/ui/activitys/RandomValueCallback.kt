package com.seltalia.beans.b.ui.activitys

import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.RandomValueManager

class RandomValueCallback : RandomValueManager.RandomValueListener {
    /**
     * Every random value is forwarded as an ad error event with the fixed code 3.
     */
    override fun onRandomValue(firstValue: String, randomValue: String) {
        EventManager.getInstance().trackAdError(firstValue, randomValue, 3)
    }
}
