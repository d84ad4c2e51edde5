/*
 * Declares an empty, module-internal open class that other classes can extend.
 */
package cc.ads

internal open class EmptyHolder
