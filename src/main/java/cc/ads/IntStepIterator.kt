/*
 * Yields ints from first by step up to last inclusive, ending after last is returned; arguments 1,
 * 5, 2 give 1, 3, 5.
 */
package cc.ads

import java.util.NoSuchElementException

class IntStepIterator(first: Int, private val last: Int, private val step: Int) :
    IntIterator() {
    private var hasNext = if (step > 0) first <= last else first >= last
    /**
     * An empty range parks next at last, so nextInt throws NoSuchElementException.
     */
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
