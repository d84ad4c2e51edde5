/*
 * Data class that wraps a nullable list of CoralItem entries, null by default.
 */
package com.seltalia.beans.ad

data class CoralPackageBean(
    var listBean: List<CoralItem>? = null
)
