/*
 * Generic envelope: a numeric code, a message and a typed payload.
 */
package com.belmevex.cldr_sdk.data

data class BaseData<T> (
        val code: Int,
        val msg: String,
        val data: T
)
