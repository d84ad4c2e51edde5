/*
 * Callbacks an express ad source uses to report load results and rendered views.
 */
package com.seltalia.beans.ad.express

import android.widget.FrameLayout

interface ExpressAdCallback {
    fun loadSuccess(expressContainer: FrameLayout?)
    fun loadFail()
    fun renderSuccess(express: FrameLayout?): Boolean
}
