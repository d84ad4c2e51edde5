package cc.ads

object ProgressionUtils {
    @JvmStatic
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        when {
            // Example: start 1, end 9, step 3 gives 9 - 2 = 7. An empty or one-element range
            // returns end unchanged.
            step > 0 -> return if (start >= end) end else end - differenceModulo(end, start, step)
            step < 0 -> return if (start <= end) end else end + differenceModulo(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    /**
     * Calculates the final element of a bounded arithmetic progression by adjusting
     * the last element of the range to be reachable from the first element
     * while iterating with the given step value.
     *
     * The resulting value `last` can be calculated by the formula `last = end - ((end - start) % step)`
     *
     * @param start the start value of the progression
     * @param end the last value of the progression (inclusive)
     * @param step the elements difference of the progression
     */
    @JvmStatic
    fun progressionLastElement(start: Long, end: Long, step: Long): Long {
        when {
            step > 0 -> return if (start >= end) end else end - differenceModulo(end, start, step)
            step < 0 -> return if (start <= end) end else end + differenceModulo(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    /**
     * Both operands are reduced first, so the subtraction cannot overflow; the result lies in 0
     * until c.
     */
    private fun differenceModulo(a: Int, b: Int, c: Int): Int {
        return mod(mod(a, c) - mod(b, c), c)
    }

    private fun differenceModulo(a: Long, b: Long, c: Long): Long {
        return mod(mod(a, c) - mod(b, c), c)
    }

    /**
     * % keeps the dividend's sign, so -1 % 3 is -1, and adding b gives 2.
     */
    private fun mod(a: Int, b: Int): Int {
        val mod = a % b
        return if (mod >= 0) mod else mod + b
    }

    private fun mod(a: Long, b: Long): Long {
        val mod = a % b
        return if (mod >= 0) mod else mod + b
    }
}
