/*
 * Models a double range in which all empty ranges are equal and share one hash.
 */
package cc.ads

internal class DoubleRange(private var lower: Double,
                           private var upper: Double){

    /**
     * Negating the comparison makes a NaN bound count as empty too.
     */
    fun isEmpty(): Boolean = !(lower <= upper)
    override fun equals(other: Any?): Boolean {
        return other is DoubleRange && (isEmpty() && other.isEmpty() || lower == other.lower && upper == other.upper)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * lower.hashCode() + upper.hashCode()
    }
    override fun toString(): String = "$lower..$upper"
}
