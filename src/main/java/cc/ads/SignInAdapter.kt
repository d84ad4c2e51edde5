/*
 * Lists the days of a weekly sign-in, styling days up to signedDay as checked and later days as
 * not checked. Each row is bound from the day at its position.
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
import com.seltalia.beans.b.mvp.model.WeekSignMsgBean

class SignInAdapter(private val context: Context, private val days: List<WeekSignMsgBean.ListDatas>?, private val signedDay: Int?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return days?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SignViewHolder.
        val itemHolder = holder as SignViewHolder
        // The label is 1-based and is set before the null check. A row with no day data or no
        // signedDay still shows its day number, but nothing else on it changes.
        itemHolder.daysText.text = "第" + (position + 1) + "天"
        val day = days?.get(position)
        if (day == null || signedDay == null) return
        itemHolder.moneyText.text = day.cash.toString() + "元"
        // With signedDay 3, positions 0 to 2 take the checked style, and position 3, the fourth
        // day, takes the unchecked one.
        if (position + 1 > signedDay) {
            // 未签到元素的样式
            itemHolder.lineView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_not_checked_line))
            itemHolder.roundView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_not_checked_round))
        } else {
            // 已签到元素的样式
            itemHolder.lineView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_checked_line))
            itemHolder.roundView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_checked_round))
            // On a checked day, status 2 swaps in the open-sign icon and hides the amount.
            if (day.status == 2) {
                itemHolder.openSignIcon.setImageResource(R.mipmap.btn_bg_open_sign)
                itemHolder.moneyText.visibility = View.GONE
            }
            itemHolder.daysText.setTextColor(ContextCompat.getColor(context, R.color.red))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The row uses parent for its layout params but is not attached, since RecyclerView adds
        // it itself.
        val view = inflater.inflate(R.layout.item_sign_in, parent, false)
        return SignViewHolder(view)
    }

    private inner class SignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lineView: View = itemView.findViewById(R.id.v_line)
        val roundView: View = itemView.findViewById(R.id.v_round)
        val daysText: TextView = itemView.findViewById(R.id.tv_days)
        val openSignIcon: ImageView = itemView.findViewById(R.id.iv_open_sign)
        val moneyText: TextView = itemView.findViewById(R.id.tv_moneys_number)

    }

}
