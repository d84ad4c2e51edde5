/*
 * Declares an open, module-internal class that adds no members of its own to EmptyHolder.
 */
package cc.ads

internal open class SequenceBase : EmptyHolder()
