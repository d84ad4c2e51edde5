/*
 * An Int range with step 1 whose bounds come from the IntProgression parent; every range whose
 * first exceeds its last counts as empty, and all such ranges are equal.
 */
package cc.ads

/**
 * Represents a range of Int values with step 1.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            return isEmpty() && other.isEmpty() ||
                   first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // Empty ranges all hash to -1 to match equals; otherwise 2..4 gives 31*2+4 = 66.
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean = this.first > this.last

    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun toString(): String = "$first..$last"

    public fun getStart(): Int? {
        return first
    }

    public fun getEndInclusive(): Int? {
        return last
    }


    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
