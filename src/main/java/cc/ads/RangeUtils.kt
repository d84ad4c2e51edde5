package cc.ads

internal fun emptyRangeMessage(from: Any, until: Any) = "Random range is empty: [$from, $until)."

/**
 * Check that range is not empty, ie from < until
 */
@PublishedApi
internal fun checkRangeNotEmpty(from: Int, until: Int) {
    // Throws IllegalArgumentException for an empty half-open range, e.g. from = 5, until = 5.
    require(until > from) { emptyRangeMessage(from, until) }
}

/**
 * Isolates the `n` high bits of integer `value`.
 */
@PublishedApi
internal fun takeUpperBits(value: Int, n: Int) =
    value ushr (Int.SIZE_BITS - n) and (-n shr 31)

/**
 * Index of the highest set bit of `n`.
 */
internal fun floorLog2(n: Int) = Int.SIZE_BITS - 1 - n.countLeadingZeroBits()
