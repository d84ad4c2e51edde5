package cc.ads

/**
 * Chars from first to last in steps of step.
 */
open class CharProgression(
    start: Char,
    endInclusive: Char,
    val step: Int
) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    val first: Char = start

    /**
     * The last char actually reached, which can fall short of endInclusive: 'a'..'e' with step 3
     * ends at 'd'.
     */
    val last: Char = ProgressionUtils.progressionLastElement(start.code, endInclusive.code, step).toChar()

    override fun iterator(): CharIterator = CharRangeIterator(first, last, step)
}
