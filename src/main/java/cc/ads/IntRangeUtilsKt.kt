/*
 * Internal Int and Long helpers for clamping, min and max, and for building descending, stepped
 * and end-exclusive integer ranges. The @JvmName annotations give the overloads distinct JVM
 * names. For example, 15.coerceIn(0, 10) gives 10.
 */
@file:JvmName("IntRangeUtilsKt")

package cc.ads

internal fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return if (this < minimumValue) minimumValue else if (this > maximumValue) maximumValue else this
}

internal infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

internal fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The new step takes the sign of the existing step, so the direction is kept. For example, (5
    // downTo 1).step(2) has step -2 and yields 5, 3, 1.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

internal infix fun Int.until(to: Int): IntRange {
    // Returns EMPTY when to is Int.MIN_VALUE, because to - 1 would overflow. Otherwise 0 until 3
    // becomes 0..2.
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(this, to - 1)
}

@JvmName("maxOfInt")
internal fun maxOf(a: Int, b: Int): Int {
    return if (a >= b) a else b
}

@JvmName("minOfInt")
internal fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}

@JvmName("minOfLong")
internal fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}
