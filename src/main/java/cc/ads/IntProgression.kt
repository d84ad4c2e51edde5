package cc.ads

/**
 * Ints from first to last in steps of step; last is the last value the step actually reaches.
 */
open class IntProgression(
    start: Int,
    endInclusive: Int,
    val step: Int
) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    val first: Int = start

    /**
     * Example: 1..10 step 3 gives last 10, and 1..9 step 3 gives last 7, so the iterator can stop
     * on equality.
     */
    val last: Int = ProgressionUtils.progressionLastElement(start, endInclusive, step)

    override fun iterator(): IntIterator = IntStepIterator(first, last, step)

    /**
     * Empty when the range runs against the step, for example 5..1 with step 1.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    companion object {
        /**
         * The step may be negative here; only zero and MIN_VALUE are rejected.
         */
        fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression = IntProgression(rangeStart, rangeEnd, step)
    }
}

/**
 * Throws IllegalArgumentException when the step is not positive.
 */
internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}
