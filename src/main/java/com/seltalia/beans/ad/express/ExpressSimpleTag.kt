package com.seltalia.beans.ad.express

/**
 * Same value as ExpressLogTag.tag.
 */
object ExpressSimpleTag {
    val tag: String = InMoneyExpress::class.java.simpleName
}
