/*
 * Pairs a read-only min with a reassignable value, both kept as strings.
 */
package com.belmevex.cldr_sdk.data

data class UserCoinExchange(
    val min:String,
    var value:String
)
