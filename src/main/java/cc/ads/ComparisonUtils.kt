/*
 * Compares nullable values with null ordered before every non-null value; identical references
 * return zero without calling compareTo.
 */
package cc.ads

object ComparisonUtils {
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(t1: T?, t2: T?): Int {
        if (t1 === t2) return 0
        if (t1 == null) return -1
        if (t2 == null) return 1
        // Cast lets t1 accept t2.
        @Suppress("UNCHECKED_CAST")
        return (t1 as Comparable<Any>).compareTo(t2)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
}
