/*
 * Gives each thread its own java.util.Random, created on that thread's first get.
 */
package cc.ads

import java.util.Random

class RandomStorage : ThreadLocal<Random>() {

    override fun initialValue(): Random {

        return Random()
    }
}
