package cc.ads

private class FloatRange(
    private val start: Float,
    private val endInclusive: Float
) {
    // written as a negation so that NaN bounds count as empty
    fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * All empty ranges are equal to each other, whatever their bounds.
     */
    override fun equals(other: Any?): Boolean = other is FloatRange && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)

    /**
     * All empty ranges hash to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
