package cc.ads

/**
 * Operation on two arguments, called as operation(a, b).
 */
fun interface BinaryOperation<in A, in B, out R> {

    operator fun invoke(o1: A, o2: B): R
}
