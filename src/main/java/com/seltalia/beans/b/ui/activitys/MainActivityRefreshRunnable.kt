package com.seltalia.beans.b.ui.activitys

import kotlin.jvm.internal.Ref

/**
 * Casts the Ref's element to MainActivity and, only when it is non-null, calls showWelfareTab.
 */
class MainActivityRefreshRunnable(private val activityRef: Ref.ObjectRef<out Any?>) : Runnable{
    override fun run() {
        (activityRef.element as MainActivity?)?.showWelfareTab()
    }
}
