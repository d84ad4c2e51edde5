package cc.ads

/**
 * Represents a source of randomness.
 */
abstract class RandomSource {

    /**
     * Returns an Int number which has no more than [bitCount] of meaningful lowest bits,
     * with remaining high bits filled with zeros.
     *
     * @param bitCount number of bits to generate in the range 1..32, inclusive.
     */
    public abstract fun nextBits(bitCount: Int): Int

    /** Returns the next random `Int` number. */
    public open fun nextInt(): Int = nextBits(32)

    /**
     * Returns a random `Int` number from 0 (inclusive) to [until] (exclusive).
     *
     * @param until exclusive upper bound for the number to be generated.
     */
    public open fun nextIntBelow(until: Int): Int = nextIntRange(0, until)

    /**
     * Returns a random `Int` number from [from] (inclusive) to [until] (exclusive).
     */
    public open fun nextIntRange (from: Int, until: Int): Int {
        checkRangeNotEmpty(from, until)
        val n = until - from

        if (n > 0 || n == Int.MIN_VALUE) {
            if (n and -n == n) { // n is a power of 2
                return from + nextBits(floorLog2(n))
            }
            var bits: Int
            var value: Int
            do {
                bits = nextInt() ushr 1
                value = bits % n
            } while (bits - value + (n - 1) < 0)
            return from + value
        }
        // The range is wider than Int.MAX_VALUE, so draw full ints and retry until one falls
        // inside.
        var rnd: Int
        do {
            rnd = nextInt()
        } while (rnd !in from until until)
        return rnd
    }

    /** Forwards to the default instance. */
    object DelegatingRandom : RandomSource() {
        /**
         * Only nextBits is forwarded; the other methods use the base implementations built on it.
         */
        override fun nextBits(bitCount: Int): Int = DefaultRandomImpl.nextBits(bitCount)
    }

    public companion object DefaultRandomImpl : RandomSource() {
        /**
         * Chosen once when the companion initialises; every call forwards to it.
         */
        private val defaultRandom: RandomSource = PlatformCompat().defaultProvider()
        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)

        override fun nextInt(): Int = defaultRandom.nextInt()
        override fun nextIntBelow(until: Int): Int = defaultRandom.nextIntBelow(until)
        override fun nextIntRange(from: Int, until: Int): Int = defaultRandom.nextIntRange(from, until)

    }
}
