package cc.ads

/**
 * A lazily iterated sequence of items.
 */
interface ItemSequence<out T> {
    /**
     * Declared as an operator so a for loop can iterate an ItemSequence directly.
     */
    operator fun iterator(): Iterator<T>
}
