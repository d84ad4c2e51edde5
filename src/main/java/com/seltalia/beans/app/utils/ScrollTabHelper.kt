/*
 * Shows a header background view once a NestedScrollView has scrolled past that view's height and
 * hides it again when scrolled back. bindHeadBg installs the listener, and a null scroll view
 * leaves nothing bound.
 */
package com.seltalia.beans.app.utils

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollTabHelper {
    companion object {
        fun bindHeadBg(view: NestedScrollView?, headBg: View) {
            view?.setOnScrollChangeListener(HeadBgScrollListener(headBg))
        }

        private class HeadBgScrollListener(private val headBg: View) : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(
                    v: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
            ) {
                // With a measured height of 200, scrollY 250 shows the header and scrollY 150
                // hides it.
                if (scrollY > headBg.measuredHeight) {
                    // The visibility check means the show animation runs once per transition, not
                    // on every scroll event.
                    if (headBg.visibility != View.VISIBLE) {
                        headBg.visibility = View.VISIBLE
                        AnimationUtils.animate(headBg, AnimationUtils.AnimationState.STATE_SHOW, scrollY)
                    }
                } else {
                    if (headBg.visibility != View.GONE) {
                        headBg.visibility = View.GONE
                    }
                }
            }

        }
    }
}
