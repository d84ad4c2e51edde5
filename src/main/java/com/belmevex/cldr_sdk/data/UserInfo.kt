/*
 * Groups user profile fields and nests MyInviterData and UserCoinExchange; only id, uid and mobile
 * are read-only.
 */
package com.belmevex.cldr_sdk.data

/**
 * Coin and balance are strings while correct and coin_exchange_rate are Int.
 */
data class UserInfo(
    val id:String,
    val uid:String,
    val mobile:String,
    var nickname:String,
    var coin:String,
    var balance:String,
    var is_real_auth:String,
    var inviter_uid:String,
    var invite_code:String,
    var avatar: String,
    var correct: Int,
    var coin_exchange_rate: Int,
    var my_inviter: MyInviterData,
    var noob_reward_received: Boolean,
    var noob_reward_coin: String,
    var friend_reward_coin: String,
    var coin_exchange: UserCoinExchange
)
