/*
 * Describes the next level's reward: correct target, difference and money, all strings.
 */
package com.belmevex.cldr_sdk.data

data class NextLevelReward(
        val correct: String,
        val differ: String,
        val money: String
)
