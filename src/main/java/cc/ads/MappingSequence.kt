/*
 * Lazily maps another ItemSequence: each iterator wraps a fresh source iterator and applies
 * transformer to an element only when next is called.
 */
package cc.ads

class MappingSequence<T, R>(
        private val sequence: ItemSequence<T>,
        private val transformer: Factory<T, R>
) : ItemSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R>, IterableMarker {
        private val iterator = sequence.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R {
            return transformer(iterator.next())
        }
    }
}
