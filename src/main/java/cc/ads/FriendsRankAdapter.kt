/*
 * Ranking list adapter for invited friends. An empty list still yields one row of view type 0
 * using the empty layout; otherwise every entry is a rank row of type 1. Binding marks the first
 * three positions with medal images and later ones with a 1-based number, then loads a round
 * avatar and fills in name, contribution and unit. Rank comes from the adapter position, so the
 * list must already be in rank order.
 */
package cc.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean

class FriendsRankAdapter(
    private val context: Context,
    private val invitedData: List<FriendHallMsgBean.ListBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener2? = null

    /**
     * Reports 1 for an empty list so the single placeholder row appears.
     */
    override fun getItemCount(): Int =
        if (invitedData.isEmpty()) 1 else invitedData.size

    /**
     * The type depends only on whether the list is empty, never on position; 0 selects the empty
     * layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (invitedData.isEmpty()) 0 else 1

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder has nothing to bind, and returning here also keeps invitedData from
        // being indexed while it is empty.
        if (viewHolder is EmptyViewHolder) return

        val holder = viewHolder as RankViewHolder

        when (position) {
            0 -> {
                // Both the number and the medal visibility are set in every branch because a
                // recycled holder keeps whatever its previous row left.
                holder.getNumText().visibility = View.GONE
                holder.getRankImage().visibility = View.VISIBLE
                holder.getRankImage().setImageResource(R.mipmap.icon_ranking_first)
            }

            1 -> {
                holder.getNumText().visibility = View.GONE
                holder.getRankImage().visibility = View.VISIBLE
                holder.getRankImage().setImageResource(R.mipmap.icon_ranking_second)
            }

            2 -> {
                holder.getNumText().visibility = View.GONE
                holder.getRankImage().visibility = View.VISIBLE
                holder.getRankImage().setImageResource(R.mipmap.icon_ranking_third)
            }

            else -> {
                holder.getNumText().visibility = View.VISIBLE
                holder.getRankImage().visibility = View.GONE
                // Positions from 3 on show a number: position 3 shows 4, position 10 shows 11.
                holder.getNumText().text = "${position + 1}"
            }
        }

        val bean = invitedData[position]

        ImageLoader.loadCircleImage(
            context,
            bean.head,
            holder.getAvatarImage(),
            R.mipmap.ic_avatar_ph,
            R.mipmap.ic_avatar_ph
        )
        holder.getNameText().text = bean.name
        holder.getCoinText().text = "${bean.contribution}"
        holder.getStrText().text = "${bean.unit}"

        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.itemView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(view)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recy_invited, parent, false)
        return RankViewHolder(view)
    }

    /**
     * Holds the empty layout only; it has no views to look up or fill.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numText: TextView = itemView.findViewById(R.id.item_invited_tv_num)
        private val avatarImage: ImageView = itemView.findViewById(R.id.item_invited_iv_avatar)
        private val rankImage: ImageView = itemView.findViewById(R.id.item_invite_iv_ranking)
        private val nameText: TextView = itemView.findViewById(R.id.item_invited_tv_name)
        private val coinText: TextView = itemView.findViewById(R.id.item_invited_tv_coin)
        private val strText: TextView = itemView.findViewById(R.id.item_invited_tv_str)

        fun getNumText(): TextView = numText
        fun getAvatarImage(): ImageView = avatarImage
        fun getRankImage(): ImageView = rankImage
        fun getNameText(): TextView = nameText
        fun getCoinText(): TextView = coinText
        fun getStrText(): TextView = strText
    }
}
