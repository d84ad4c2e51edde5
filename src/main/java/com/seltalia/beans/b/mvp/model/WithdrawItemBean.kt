/*
 * Serializable data holder for one withdrawal option; text fields default to null, numbers to
 * zero, and status, complete and max stay null until set.
 */
package com.seltalia.beans.b.mvp.model

import java.io.Serializable

class WithdrawItemBean : Serializable {
    var type: String? = null
    var carrierType: String? = null
    var topText: String? = null
    var tipText: String? = null
    var unitId: String? = null
    var needDo: String? = null
    var taskRewardCoin: Int = 0
    var coin: Int = 0
    var cash: Double = 0.0
    var bottomText: String? = null
    var frequency: Int = 0
    var status: Boolean? = null
    var complete: Int? = null
    var max: Int? = null
    var failTips: String? = null
}
