/*
 * Holds bonus counters for received, total, next wait, claimable and coins.
 */
package com.belmevex.cldr_sdk.data

data class Bonus(
        val receive_num: Int,
        val total: Int,
        val remaining_next_time: Int,
        val can_receive: Int,
        val coin: Int
)
