package cc.ads

/**
 * 提供者。
 */
fun interface Supplier<out R> {
    /**
     * Called as supplier().
     */
    operator fun invoke() : R
}
