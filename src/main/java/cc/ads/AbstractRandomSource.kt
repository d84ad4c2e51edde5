package cc.ads

/**
 * Declares no instance members; the only addition is the companion factory below.
 */
internal open class AbstractRandomSource : SequenceBase() {

    companion object {
        // Builds a sequence from a seed supplier and a function producing each next value
        @JvmStatic
        fun <T> generateSequence(
            seedFunction: Supplier<out T>,
            nextFunction: Factory<in T, out T>
        ): ItemSequence<T> {
            return GeneratedSequence(seedFunction, nextFunction)
        }
    }
}
