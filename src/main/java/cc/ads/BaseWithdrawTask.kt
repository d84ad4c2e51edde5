/*
 * Open internal base class for withdraw tasks that adds nothing to EmptyHolder.
 */
package cc.ads

internal open class BaseWithdrawTask : EmptyHolder()
