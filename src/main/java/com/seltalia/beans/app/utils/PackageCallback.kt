package com.seltalia.beans.app.utils

/**
 * Delivers a list of package names, whose entries may be null, or an error.
 */
interface PackageCallback {
    fun onResult(packages: List<String?>)

    fun onError()
}
