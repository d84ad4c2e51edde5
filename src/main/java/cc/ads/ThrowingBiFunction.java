/*
 * Two-argument function whose apply may throw any checked exception to its caller.
 */
package cc.ads;

public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 arg1, T2 arg2) throws Exception;
}
