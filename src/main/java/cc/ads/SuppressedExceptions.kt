package cc.ads

import java.lang.reflect.Method

/**
 * Platform-dependent helpers.
 */
open class PlatformCompat {

    /**
     * Adds [exception] to [cause] as suppressed via `Throwable.addSuppressed` when the platform provides it.
     * Does nothing otherwise.
     */
    open fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        // Stays null where no matching addSuppressed exists, so the safe call makes this a no-op
        // there.
        SuppressedMethod.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultProvider(): RandomSource {
        return ThreadRandom()
    }

    private object SuppressedMethod {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" && method.parameterTypes.lastOrNull() == Throwable::class.java
        }
    }
}
