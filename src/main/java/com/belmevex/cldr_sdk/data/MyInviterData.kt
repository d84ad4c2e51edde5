/*
 * Holds the inviting user's nickname and avatar value as strings.
 */
package com.belmevex.cldr_sdk.data

data class MyInviterData(
        val nickname: String,
        val avatar: String
)
