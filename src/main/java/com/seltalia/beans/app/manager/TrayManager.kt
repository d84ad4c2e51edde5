package com.seltalia.beans.app.manager

/**
 * Reads and writes the app's persistent flags (privacy consent, scene switches, ad ids) in the
 * TrayStorage store.
 */
class TrayManager private constructor(val trayStorage: TrayStorage) {

    fun getBoolean(key: String, defaultValue: Boolean) = trayStorage.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = trayStorage.putBoolean(key, value)

    fun getInt(key: String, defaultValue: Int) = trayStorage.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = trayStorage.putInt(key, value)

    companion object {
        @JvmField
        val instance = TrayManager(TrayStorage.getInstance())

        fun getInstance() = instance

        fun getTrayStorage() = instance.trayStorage
    }
}
