/*
 * Holds the text of four answer choices labelled A to D.
 */
package com.belmevex.cldr_sdk.data

data class Options(
        val A: String,
        val B: String,
        val C: String,
        val D: String
)
