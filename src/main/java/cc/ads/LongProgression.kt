package cc.ads

public open class LongProgression(
    start: Long,
    endInclusive: Long,
    step: Long
) : Iterable<Long>, IterableMarker {
    /**
     * Zero would never advance; Long.MIN_VALUE cannot be negated, as its negation overflows back
     * to itself.
     */
    init {
        if (step == 0L) {
            throw kotlin.IllegalArgumentException("Step must be non-zero.")
        }
        if (step == Long.MIN_VALUE) {
            throw kotlin.IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
        }
    }

    /**
     * The first element in the progression.
     */
    public val first: Long = start

    /**
     * The last element in the progression.
     */
    public val last: Long = ProgressionUtils.progressionLastElement(start, endInclusive, step)

    /**
     * The step of the progression.
     */
    private val step: Long = step

    /**
     * Each call returns a fresh iterator from first to last, so the progression can be iterated
     * repeatedly.
     */
    override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)
}
