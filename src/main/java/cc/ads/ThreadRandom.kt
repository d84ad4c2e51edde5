/*
 * Hands AbstractRandom the calling thread's Random from RandomStorage on each access.
 */
package cc.ads

import java.util.Random

class ThreadRandom : AbstractRandom() {

    private val implStorage = RandomStorage()

    override val random: Random
        get() = implStorage.get()

}
