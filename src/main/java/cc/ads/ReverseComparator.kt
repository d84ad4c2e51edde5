/*
 * Orders Comparable values in descending order by comparing the second argument against the first.
 */
package cc.ads

internal object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // Swapping the arguments inverts the sign, so compare(1, 2) gives a positive result and
        // places 2 first.
        return b.compareTo(a)
    }

    /**
     * Returns the NaturalOrderComparator object rather than wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator
    }
}
