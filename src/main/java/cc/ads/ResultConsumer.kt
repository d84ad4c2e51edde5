package cc.ads

/**
 * Receives one result; callers catch what it throws.
 */
fun interface ResultConsumer<T> {
    /**
     * Lets Java callers see and catch the checked exceptions a Kotlin implementation throws.
     */
    @Throws(Exception::class)
    fun accept(t: T)
}
