/*
 * Wraps one user token string, whose empty default allows building it with no arguments.
 */
package com.belmevex.cldr_sdk.data

data class SDKLoginData(
    val user_token: String = "",
)
