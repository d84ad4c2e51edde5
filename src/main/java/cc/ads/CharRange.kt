/*
 * Char range with step 1 whose equality treats all empty ranges as equal, so they all share the
 * hash -1.
 */
package cc.ads

/**
 * A range of values of type `Char`.
 */
class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean {
        return other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * first.code + last.code)
    }

    /**
     * A range is empty when first is greater than last, as in 'b'..'a'.
     */
    fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            CharRange(1.toChar(), 0.toChar())
        }
    }
}
