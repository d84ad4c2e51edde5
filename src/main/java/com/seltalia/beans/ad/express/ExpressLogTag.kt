/*
 * Log tag holding the simple class name of InMoneyExpress.
 */
package com.seltalia.beans.ad.express

object ExpressLogTag {
    val TAG: String = InMoneyExpress::class.java.simpleName
}
