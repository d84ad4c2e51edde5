/*
 * Accepts only files whose name is "cpu" followed by nothing but decimal digits, as a FileFilter
 * singleton.
 */
package cc.ads

import java.io.File
import java.io.FileFilter

internal object CpuDirFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        val pathName = pathname.name
        // Names not starting with "cpu" are rejected at once, e.g. "online" returns false.
        if (pathName.startsWith("cpu")) {
            // Every character after the prefix must be 0 to 9, so "cpu0" and "cpu12" pass but
            // "cpufreq" fails; bare "cpu" also passes because the loop never runs.
            for (i in 3 until pathName.length) {
                if (pathName[i] < '0' || pathName[i] > '9') {
                    return false
                }
            }

            return true
        }
        return false
    }
}
