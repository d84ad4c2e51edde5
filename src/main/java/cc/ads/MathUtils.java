/*
 * Static wrappers that let Java code call the int and long helpers for max, min, clamping,
 * descending and stepped progressions and ranges; each forwards its arguments unchanged to
 * IntRangeUtilsKt and returns its result.
 */
package cc.ads;

public final class MathUtils {
    public static int maxOfInt(int a, int b) {
        return IntRangeUtilsKt.maxOfInt(a, b);
    }

    public static int minOfInt(int a, int b) {
        return IntRangeUtilsKt.minOfInt(a, b);
    }

    public static long minOfLong(long a, long b) {
        return IntRangeUtilsKt.minOfLong(a, b);
    }

    public static int coerceIn(int value, int min, int max) {
        return IntRangeUtilsKt.coerceIn(value, min, max);
    }

    public static IntProgression downTo(int start, int end) {
        return IntRangeUtilsKt.downTo(start, end);
    }

    public static IntProgression step(IntProgression range, int step) {
        return IntRangeUtilsKt.step(range, step);
    }

    public static IntRange until(int start, int end) {
        return IntRangeUtilsKt.until(start, end);
    }
}
