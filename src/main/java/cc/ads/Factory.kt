package cc.ads

/**
 * Function of one argument, called as factory(p).
 */
fun interface Factory<in P, out R> {
    /**
     * operator lets callers write factory(p). in/out make a Factory<Any, String> usable as a
     * Factory<String, Any>.
     */
    operator fun invoke(p: P): R
}
