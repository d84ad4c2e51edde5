/*
 * Response body of adFinish, holding a String reward and an Int remain_times.
 */
package com.belmevex.cldr_sdk.data

data class AdOverData(
    val reward: String,
    val remain_times: Int,
)
