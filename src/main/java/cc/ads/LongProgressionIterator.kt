package cc.ads

import java.util.NoSuchElementException

/**
 * Yields first to last inclusive in steps of step, the Long twin of IntStepIterator.
 */
class LongProgressionIterator(first: Long, private val last: Long, private val step: Long) :
    LongIterator() {
    /**
     * Empty when first already lies past last against the step.
     */
    private var hasNext = if (step > 0) first <= last else first >= last
    /**
     * When empty, next is set to last, so the first nextLong takes the equality branch and throws.
     */
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextLong(): Long {
        val value = next
        // Stops on equality with last, so last must be first plus a whole number of steps, as
        // IntProgression computes it.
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
