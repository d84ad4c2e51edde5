package com.seltalia.beans.app.manager

import com.seltalia.beans.b.WenshuApplication
import net.grandcentrix.tray.AppPreferences

/**
 * The app's one Tray store: TrayManager hands it out as trayStorage, so every key written through
 * either name is read back through the other.
 */
class TrayStorage private constructor() : AppPreferences(WenshuApplication.getContext()) {

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putInt(key: String, value: Int) = put(key, value)

    companion object {
        private val storage by lazy { TrayStorage() }

        @JvmStatic
        fun getInstance() = storage
    }
}
