package cc.ads

/**
 * Operation with two nullable arguments that returns a nullable result.
 */
interface BinaryOperation {

    fun invoke(o1: Any?, o2: Any?): Any?
}
