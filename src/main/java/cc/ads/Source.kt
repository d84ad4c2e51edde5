package cc.ads

/**
 * A source of items of type T.
 */
interface Source<out T>
