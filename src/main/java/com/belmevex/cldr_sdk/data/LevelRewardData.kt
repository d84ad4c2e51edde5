/*
 * Wraps a level reward's money amount, kept as a string.
 */
package com.belmevex.cldr_sdk.data

data class LevelRewardData(
        val money: String
)
