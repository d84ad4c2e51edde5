package cc.ads

import android.view.View

/**
 * Repeat-call gate keyed by view id: isFastClick returns true (drop the call) when the same id
 * passed the gate less than [INTERVAL_MS] ago.
 */
object CallGate {

    private const val INTERVAL_MS = 1000L

    /**
     * Never pruned, so there is one entry per distinct id. A null view or id shares the null key.
     */
    private val lastTimes = HashMap<Int?, Long>()

    @JvmStatic
    fun isFastClick(viewId: Int?): Boolean {
        val now = System.currentTimeMillis()
        val last = lastTimes[viewId]
        // A dropped call does not refresh the time. Accepted at 0 ms: a call at 600 ms is dropped
        // and one at 1200 ms passes.
        if (last != null && now - last < INTERVAL_MS) {
            return true
        }
        lastTimes[viewId] = now
        return false
    }

    @JvmStatic
    fun isFastClick(view: View?): Boolean = isFastClick(view?.id)
}
