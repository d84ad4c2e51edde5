/*
 * Single-argument function whose apply may throw any checked Exception.
 */
package cc.ads;

public interface ThrowingFunction<T, R> {
	public R apply(T t) throws Exception;
}
