/*
 * Closes a resource that may be null; when an earlier failure is given, a failure from close is
 * attached to it as suppressed rather than thrown.
 */
package cc.ads

import java.io.Closeable

internal object Closeables {

    fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return

        if (cause == null) {
            closeable.close()
        } else try {
            closeable.close()
        } catch (suppressed: Throwable) {
            cause.addSuppressed(suppressed)
        }
    }
}
