package cc.ads

/**
 * The seed, then each next value made from the one before, until the next function gives null.
 */
internal class GeneratedSequence<T>(
    private val seedFunction: Supplier<out T>,
    private val nextFunction: Factory<in T, out T>
) : ItemSequence<T> {

    /**
     * Each call starts over, and the seed is only asked for on the first hasNext or next.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var started = false
        private var nextItem: T? = null

        private fun advance() {
            // A null seed gives an empty sequence. Once nextItem is null it stays null, so
            // nextFunction is never called after the first null.
            nextItem = if (!started) seedFunction() else nextItem?.let { nextFunction(it) }
            started = true
        }

        override fun hasNext(): Boolean {
            if (!started) advance()
            return nextItem != null
        }

        override fun next(): T {
            if (!hasNext()) throw NoSuchElementException()
            val item = nextItem!!
            // The item after this one is fetched before returning, so nextFunction runs one step
            // ahead of the caller.
            advance()
            return item
        }
    }
}
