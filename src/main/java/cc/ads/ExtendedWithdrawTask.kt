/*
 * Open internal subclass of BaseWithdrawTask that declares no members of its own.
 */
package cc.ads

internal open class ExtendedWithdrawTask : BaseWithdrawTask() {


}
