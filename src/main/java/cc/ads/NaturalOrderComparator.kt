package cc.ads

/**
 * Orders comparables by their own compareTo; reversed gives ReverseComparator.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        // Reversing returns one shared object rather than a new wrapper each time.
        return ReverseComparator
    }
}
