/*
 * Implements addSuppressedCompat by casting to java.lang.Throwable and calling its addSuppressed.
 */
package cc.ads

internal open class ThrowableSuppressor : PlatformCompat() {
    override fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        (cause as java.lang.Throwable).addSuppressed(exception)
    }

}
