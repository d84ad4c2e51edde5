package com.seltalia.beans.ad.express

/**
 * Same value as ExpressLogTag.TAG.
 */
object ExpressSimpleTag {
    val tag: String = InMoneyExpress::class.java.simpleName
}
