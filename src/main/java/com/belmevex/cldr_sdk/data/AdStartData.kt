/*
 * Response body of adStart, whose String event_id matches adFinish's eventId type.
 */
package com.belmevex.cldr_sdk.data

data class AdStartData(
    val event_id: String,
    val server_time: String,
)
