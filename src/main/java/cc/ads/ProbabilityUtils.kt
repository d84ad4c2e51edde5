package cc.ads

import kotlin.random.Random

/**
 * Rolls a percentage chance.
 */
class ProbabilityUtils {

    companion object {
        val instance: ProbabilityUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ProbabilityUtils() }
    }

    /** True with a chance of [percent] in 100. */
    fun isHit(percent: Int): Boolean {
        // nextInt(100) gives 0 to 99, so 0 or less never hits and 100 or more always does.
        return Random.nextInt(100) < percent
    }
}
