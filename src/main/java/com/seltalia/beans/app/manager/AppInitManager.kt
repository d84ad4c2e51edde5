package com.seltalia.beans.app.manager

import android.content.Context

/**
 * All three methods have empty bodies, so calling them has no effect.
 */
object AppInitManager {

    fun init(mainApplication: Context) {
    }

    fun start() {
    }

    fun stop() {
    }
}
