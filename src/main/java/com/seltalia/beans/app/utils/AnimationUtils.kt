package com.seltalia.beans.app.utils

import android.view.View

/**
 * Animations for views that appear while the page scrolls.
 */
object AnimationUtils {

    enum class AnimationState { STATE_SHOW }

    /** Fades [view] in for [state] STATE_SHOW, reached at scroll position [scrollY]. */
    fun animate(view: View, state: AnimationState, scrollY: Int) {
        if (state == AnimationState.STATE_SHOW) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(300).start()
        }
    }
}
