/*
 * Callback that receives a tapped item's view and adapter position.
 */
package cc.ads

import android.view.View

interface OnItemClickListener {
    fun onItemClick2(itemView: View?, adapterPosition: Int)

}
