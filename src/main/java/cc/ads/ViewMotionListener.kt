/*
 * Callback contract for view state changes, moves relative to a target, and scroll offsets.
 */
package cc.ads

import android.view.View

interface ViewMotionListener {
    fun onViewStateChanged(view: View?, state: Int)
    fun onViewMoved(view: View?, target: View?, hor: Int, ver: Int)
    fun onViewScrolled(view: View?, leftOffset: Int, topOffset: Int)
}
