/*
 * Immutable record of three integer fields, compared by value as a data class.
 */
package com.belmevex.cldr_sdk.data

data class Signin(
    val can_signin:Int,
    val coin:Int,
    val reset_time:Int
)
