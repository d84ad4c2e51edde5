/*
 * Serializable data holder for a withdrawal screen's coin, rate, cash, surplus and rule values
 * plus its list of items.
 */
package com.seltalia.beans.b.mvp.model

import java.io.Serializable

class WithdrawBean : Serializable {
    var coin: Int = 0
    var coinRate: Int = 0
    var cash: Double = 0.0
    var surplus: Int = 0
    var ruleText: String? = null
    var list: List<WithdrawItemBean>? = null
}
