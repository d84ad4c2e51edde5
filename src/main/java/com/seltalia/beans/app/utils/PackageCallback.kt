package com.seltalia.beans.app.utils

/**
 * Delivers a list of package names, or an error.
 */
interface PackageCallback {
    fun onResult(packages: MutableList<String>?)

    fun onError()
}
