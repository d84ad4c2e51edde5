package cc.ads

/**
 * Function of one argument, called as factory(p).
 */
interface Factory<in P, out R> {
    operator fun invoke(p: P): R
}
