/*
 * Concrete subclass of AbstractRandomSource that adds no members of its own.
 */
package cc.ads

private open class RandomDefaults : AbstractRandomSource()
