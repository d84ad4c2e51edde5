/*
 * Shows the invited-friends list as ranked rows, or a single placeholder row when the list is
 * empty. getItemCount and getItemViewType decide which of the two modes applies.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills invited rows with a rank
 * marker, avatar, name and creation time, and wires an optional click callback.
 */
package cc.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean

class InvitedAdapter(private var context: Context, private var invitedData: List<FriendHallMsgBean.ListBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional click callback. Rows ignore clicks while it is null.
     */
    private var listener: OnItemClickListener2? = null




    override fun getItemCount(): Int {
        // An empty list still reports one item, so the placeholder row can be shown. For example,
        // zero entries give 1 and five entries give 5.
        return if (invitedData.isEmpty()) 1 else invitedData.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, so every position gets the same
        // type: 0 for the placeholder and 1 for an invited row.
        return if (invitedData.isEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyViewHolder -> {
            }

            else -> {
                // onCreateViewHolder creates only these two holder types, so any holder that isn't
                // the empty one is an InvitedViewHolder.
                holder as InvitedViewHolder

                // the first three places show a ranking icon instead of the number
                when (position) {
                    // Both views have their visibility set on every branch because holders are
                    // recycled, and a row reused from another position would otherwise keep the
                    // old state.
                    0 -> {
                        holder.getNumView().visibility = View.GONE
                        holder.getRankingView().visibility = View.VISIBLE
                        holder.getRankingView().setImageResource(R.mipmap.icon_ranking_first)
                    }
                    1 -> {
                        holder.getNumView().visibility = View.GONE
                        holder.getRankingView().visibility = View.VISIBLE
                        holder.getRankingView().setImageResource(R.mipmap.icon_ranking_second)
                    }
                    2 -> {
                        holder.getNumView().visibility = View.GONE
                        holder.getRankingView().visibility = View.VISIBLE
                        holder.getRankingView().setImageResource(R.mipmap.icon_ranking_third)
                    }
                    else -> {
                        // From the fourth row on, a 1-based number replaces the icon. For example,
                        // position 3 shows "4" and position 10 shows "11".
                        holder.getNumView().visibility = View.VISIBLE
                        holder.getRankingView().visibility = View.GONE

                        holder.getNumView().text = (position + 1).toString()
                    }
                }

                val listBean: FriendHallMsgBean.ListBean = invitedData[position]
                ImageLoader.load(
                    context,
                    listBean.getHead(),
                    holder.getAvatarView(),
                    R.mipmap.ic_avatar_ph,
                    R.mipmap.ic_avatar_ph
                )

                holder.getNameView().text = listBean.getName()
                // The coin view is reused here to show the creation time. Its size, colour and the
                // hidden strView are set on every bind, so a recycled row takes on this style.
                holder.getCoinView().text = "${listBean.getCreateTime()}"
                holder.getCoinView().textSize = 16f
                holder.getCoinView().setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.getStrView().visibility = View.GONE

                // The listener is read at click time, so a callback set after binding still
                // receives clicks. The position passed to it is the one captured when the row was
                // bound.
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        if (listener != null) {
                            listener!!.onItemClick(holder.itemView, position)
                        }
                    }

                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 comes only from an empty list, so it gets the placeholder layout.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recy_invited, parent, false)
            return InvitedViewHolder(view)
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Looks up the invited-row views once per inflated row and exposes them through getters for
     * onBindViewHolder.
     */
    inner class InvitedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numView: TextView
        private val avatarView: ImageView
        private val rankingView: ImageView
        private val nameView: TextView
        private val coinView: TextView
        private val strView: TextView

        init {
            numView = itemView.findViewById(R.id.item_invited_tv_num)
            avatarView = itemView.findViewById(R.id.item_invited_iv_avatar)
            rankingView = itemView.findViewById(R.id.item_invite_iv_ranking)
            nameView = itemView.findViewById(R.id.item_invited_tv_name)
            coinView = itemView.findViewById(R.id.item_invited_tv_coin)
            strView = itemView.findViewById(R.id.item_invited_tv_str)
        }

        fun getAvatarView(): ImageView {
            return avatarView
        }

        fun getRankingView(): ImageView {
            return rankingView
        }

        fun getCoinView(): TextView {
            return coinView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getNumView(): TextView {
            return numView
        }

        fun getStrView(): TextView {
            return strView
        }
    }
}
