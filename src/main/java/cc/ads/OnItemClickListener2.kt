package cc.ads

import android.view.View

/**
 * Row click callback of the list adapters: the clicked view and its position.
 */
interface OnItemClickListener2 {
    /**
     * view may be null, so position is the dependable argument.
     */
    fun onItemClick(view: View?, position: Int)
}
