package cc.ads

/**
 * 提供者。
 */
interface Supplier {
    /**
     * Called as supplier(); the result may be null.
     */
    operator fun invoke() : Any?
}
