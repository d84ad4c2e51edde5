/*
 * Binds a list of coin records to a RecyclerView, and shows a single placeholder row when the list
 * is empty. getItemCount and getItemViewType both look only at whether the list is empty, so every
 * row gets type 0 (placeholder) or every row gets type 1 (record). onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills record rows from the bean at the same position. The
 * adapter keeps the list it was given and reads from it on every call.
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
import com.seltalia.beans.b.mvp.model.GoldRecordBean

/**
 * @description 获取金币记录
 */
class GoldRecordAdapter(
    private var context: Context,
    private var coinData: MutableList<GoldRecordBean.ListBean>
):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * An empty list still yields one row, so the placeholder appears: 0 beans gives 1 row, and 5
     * beans gives 5 rows.
     */
    override fun getItemCount(): Int {
        return if (coinData.isEmpty()) 1 else coinData.size
    }

    /**
     * The type ignores position, and 0 must stay in step with the placeholder branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (coinData.isEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder row has no data to bind.
        if (holder is EmptyViewHolder) {
            return
        }
        // Any holder that is not the placeholder was built by the record branch of
        // onCreateViewHolder, so this cast holds.
        holder as RecordViewHolder
        val bean = coinData[position]
        // Rows are recycled, so the header is hidden explicitly when the bean is not flagged;
        // otherwise it would keep an older row's day.
        if (bean.isShowDay){
            holder.getDateView().visibility = View.VISIBLE
            holder.getDateView().text = bean.day
            // A day containing this character shows no icon, and other days get the time icon on
            // the left. The drawables are cleared explicitly so a reused view drops a previous
            // icon.
            if (bean.day.contains("今")){
                holder.getDateView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                holder.getDateView().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_goldrecord_time), null, null, null)
            }
        } else {
            holder.getDateView().visibility = View.GONE
        }

        holder.getTimeView().text = bean.time
        holder.getContentView().text = bean.goldText
        // Any non-zero type gets a minus prefix and one fixed color, whatever rewardType is.
        if (bean.type != 0){
            if (bean.rewardType == 0) {
                holder.getCashTypeView().setImageResource(R.mipmap.ic_list_bg_coin)
            } else {
                holder.getCashTypeView().setImageResource(R.mipmap.ic_list_bg_coin)
            }
            // For example, a unitCoin of 20 displays as "-20".
            holder.getCashView().text = "-" + bean.unitCoin
            holder.getCashView().setTextColor(ContextCompat.getColor(context,R.color.color_4BB93F))
        }else {
            // For type 0 the text color depends on rewardType: 0 selects color_ED4D40, and any
            // other value selects color_63A0B9.
            if (bean.rewardType == 0) {
                holder.getCashTypeView().setImageResource(R.mipmap.ic_list_bg_coin)
                holder.getCashView().setTextColor(ContextCompat.getColor(context,R.color.color_ED4D40))
            } else {
                holder.getCashTypeView().setImageResource(R.mipmap.ic_list_bg_coin)
                holder.getCashView().setTextColor(ContextCompat.getColor(context,R.color.color_63A0B9))
            }
            holder.getCashView().text = "+" + bean.unitCoin
        }
    }

    /**
     * 空视图holder
     */
    inner class EmptyViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView)

    /**
     * 金币明细holder
     */

    inner class RecordViewHolder(view:View) : RecyclerView.ViewHolder(view){
        /**
         * The views are found once, when the holder is created, rather than on each bind.
         */
        private val cashView: TextView = view.findViewById(R.id.tv_goldrecord_cash)
        private val dateView: TextView = view.findViewById(R.id.tv_goldrecord_date)
        private val timeView: TextView = view.findViewById(R.id.tv_goldrecord_time)
        private val contentView: TextView = view.findViewById(R.id.tv_goldrecord_content)
        private val cashTypeView: ImageView = view.findViewById(R.id.tv_goldrecord_cash_type)

        fun getCashView() : TextView {
            return cashView
        }

        fun getCashTypeView():ImageView{
            return cashTypeView
        }

        fun getDateView():TextView{
            return dateView
        }

        fun getTimeView():TextView{
            return timeView
        }

        fun getContentView():TextView{
            return contentView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // The view is inflated with the parent only for layout params and left unattached,
            // because the RecyclerView attaches it itself.
            val emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(emptyView)
        }
        // This layout must contain all five ids that RecordViewHolder looks up.
        val layoutId = R.layout.item_list_goldrecord
        val view = LayoutInflater.from(context).inflate(layoutId,parent,false)
        return RecordViewHolder(view)
    }

}
