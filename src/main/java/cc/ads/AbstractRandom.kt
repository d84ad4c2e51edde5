package cc.ads

import java.util.Random

/**
 * Abstract class for wrapping [Random] to provide an implementation of [RandomSource].
 */
public abstract class AbstractRandom : RandomSource() {
    abstract val random: Random
    /**
     * Draws a full 32-bit value and keeps only the top bitCount bits.
     */
    override fun nextBits(bitCount: Int): Int {
        return takeUpperBits(random.nextInt(), bitCount)
    }

    public override fun nextInt(): Int {
        return random.nextInt()
    }

    /**
     * Delegates to Random, which throws if until is not positive.
     */
    public override fun nextIntBelow(until: Int): Int {
        return random.nextInt(until)
    }
}
