/*
 * Closed Long range with step 1; all empty ranges are equal to each other and hash to -1.
 */
package cc.ads

class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1L) {
    public fun isEmpty(): Boolean = first > last

    public override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Folds each bound's upper 32 bits into its lower ones; for 0..1 this gives 31*0+1 = 1.
     */
    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    public override fun toString(): String = "$first..$last"

    companion object {
        /**
         * An empty range of values of type Long.
         */
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}
