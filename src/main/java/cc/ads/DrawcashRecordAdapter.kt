/*
 * Shows a list of cash-withdrawal records in a RecyclerView, or a single placeholder row when the
 * list is empty. getItemCount and getItemViewType both test the same emptiness. An empty list
 * yields one item of type 0, which onCreateViewHolder inflates as an EmptyViewHolder and
 * onBindViewHolder leaves untouched. Otherwise every position is type 1 and gets a
 * RecordViewHolder filled from records[position].
 */
package cc.ads

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.DrawcashRecordBean
import com.seltalia.beans.app.utils.DateUtil
import java.util.Date

class DrawcashAdapter(private val context: Context, private val records: List<DrawcashRecordBean.RecordsBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns 1 for an empty list so the placeholder row appears, e.g. 0 records give 1 item and 3
     * records give 3.
     */
    override fun getItemCount(): Int {
        return if (records.isEmpty()) {
            1
        } else {
            records.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            return
        }
        // The cast holds because every holder that is not an EmptyViewHolder comes from the type-1
        // branch of onCreateViewHolder.
        holder as RecordViewHolder
        val recordItem = records[position]
        holder.applyNoView.text = "订单号:${recordItem.cashId}"

        // createTime is passed to Date, which reads it as milliseconds since the epoch.
        val date = Date(recordItem.createTime)
        val dateformat = DateUtil.formatDate(date, DateUtil.DATE_FORMAT_CN)
        holder.dateView.text = dateformat

        // Formats with two decimals in the default locale, e.g. 12.5 becomes "12.50".
        val bigDecimal = String.format("%.2f", recordItem.cash)
        holder.moneyView.text = "￥${bigDecimal}元"

        // Any channel other than exactly "ALIPAY", including null, is shown as the WeChat account.
        if (TextUtils.equals(recordItem.payChannel, "ALIPAY")) {
            holder.accountView.text = "提现账户：支付宝"
            holder.accountView.setTextColor(ContextCompat.getColor(context, R.color.color_7EE2FF))
        } else {
            holder.accountView.text = "提现账户：微信"
            holder.accountView.setTextColor(ContextCompat.getColor(context, R.color.color_4BB93F))
        }

        // Visibility is set on both branches because holders are recycled; without GONE, a reused
        // row could keep another record's failure reason.
        val errormsg: String = recordItem.errormsg
        if (TextUtils.isEmpty(errormsg)) {
            holder.failView.visibility = View.GONE
        } else {
            holder.failView.visibility = View.VISIBLE
            holder.failView.text = "失败原因:$errormsg"
        }

        // Codes 0 and 1 show as in progress, 2 as withdrawn, 3 and 4 as failed, and any other
        // value as unknown. Text and colour are set in every branch so recycled rows keep no old
        // styling.
        when (recordItem.status) {
            0, 1 -> {
                holder.statusView.text = "处理中"
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_454A69))
            }
            2 -> {
                holder.statusView.text = "已提现"
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_BEC2CC))
            }
            3, 4 -> {
                holder.statusView.text = "提现失败"
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_FF5E5E))
            }
            else -> {
                holder.statusView.text = "未知"
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_454A69))
            }
        }
    }

    /**
     * Type 0 marks the empty placeholder and type 1 a record; onCreateViewHolder branches on these
     * same two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (records.isEmpty()) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_cash, parent, false)
            return EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_drawcashrecord, parent, false)
            return RecordViewHolder(view)
        }
    }

    /**
     * Looks up each text view once when the holder is created, so binding only sets text, colours
     * and visibility.
     */
    inner class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //订单号
        val applyNoView: TextView = view.findViewById(R.id.tv_drawcashrecord_applyno)
        //提现日期
        val dateView: TextView = view.findViewById(R.id.tv_drawcashrecord_date)
        //提现金额
        val moneyView: TextView = view.findViewById(R.id.tv_drawcashrecord_money)
        //提现状态
        val statusView: TextView = view.findViewById(R.id.tv_drawcashrecord_status)
        //提现账户
        val accountView: TextView = view.findViewById(R.id.tv_drawcashrecord_account)
        //失败原因
        val failView: TextView = view.findViewById(R.id.tv_drawcashrecord_fail)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
