/*
 * Reads the first line of /proc/meminfo, a value in kB, and rounds it up to whole gigabytes, e.g.
 * 3900000 kB / 1048576 ≈ 3.72, giving "4GB".
 */
package com.seltalia.beans.app.utils

import java.io.BufferedReader
import java.io.FileReader

object SystemPropUtils {
    fun getTotalMemory(): String {
        var totalMemorySize: Long = 0
        try {
            val reader = BufferedReader(FileReader("/proc/meminfo"), 8192)
            val load = reader.readLine()
            var content = load.split(Regex("\\s+"))
            totalMemorySize = content[1].toInt().toLong()
            reader.close()
        } catch (e: Exception) {
            // On any failure the size stays 0 and the result is "0GB".
            e.printStackTrace()
        }
        return (Math.ceil(totalMemorySize.toFloat().toDouble() / (1024 * 1024)).toInt()).toString() + "GB"
    }
}
