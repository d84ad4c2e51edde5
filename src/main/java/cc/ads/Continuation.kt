/*
 * Callback holding a ServiceLocator context, resumed with one untyped result.
 */
package cc.ads

interface Continuation<in T> {
    val context: ServiceLocator
    fun resumeWith(result: Any?)
}
