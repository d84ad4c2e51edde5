/*
 * Walks chars from first toward last by step, holding codes as Ints. hasNextFlag turns false once
 * last is returned, and any further call throws.
 */
package cc.ads

import java.util.NoSuchElementException

/**
 * This class is intended for CharProgression iterators.
 */
class CharRangeIterator(first: Char, last: Char, step: Int) : CharIterator() {
    private val last: Int
    private val step: Int
    private var hasNextFlag: Boolean
    private var next: Int

    init {
        this.last = last.code
        this.step = step
        // The sign of step picks the direction: 'a'..'c' with step 1 starts with an element, and
        // 'c'..'a' with step 1 starts empty.
        this.hasNextFlag = if (step > 0) (first.code <= this.last) else (first.code >= this.last)
        this.next = if (this.hasNextFlag) first.code else this.last
    }

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextChar(): Char {
        val value = next
        // Stopping depends on next landing exactly on last, so last must be a value the step
        // reaches.
        if (value == last) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        } else {
            next = value + step
        }
        return value.toChar()
    }
}
