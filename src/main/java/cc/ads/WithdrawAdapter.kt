/*
 * RecyclerView adapter that shows the withdraw options from a WithdrawBean and decides what a tap
 * on each option does. onBindViewHolder styles each row by its remaining count and label, formats
 * the cash amount, and attaches an ItemClickListener that routes taps to handleItemClick.
 * handleItemClick checks, in order, the balance against the item's coin cost, the remaining count
 * and the item status. Depending on the result it opens AwardActivity with different extras, shows
 * a tip, or passes the item to OnItemActionListener. setWithdrawBean swaps the data that both
 * paths read.
 */
package cc.ads

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.utils.JumpActivityUtils
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.b.mvp.model.WithdrawBean
import com.seltalia.beans.b.mvp.model.WithdrawItemBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import java.text.DecimalFormat

class WithdrawAdapter constructor(val context: Context, private var withdrawBean: WithdrawBean?,
                                  private val listener: OnItemActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * onItemClick receives the background layout of "register" items while they are bound.
     * onItemAction receives items that pass every check in handleItemClick.
     */
    interface OnItemActionListener {
        fun onItemClick(bgLayout: View?)
        fun onItemAction(bean: WithdrawItemBean?)
    }

    companion object {

        /**
         * Gives at least one integer digit and exactly two decimals, so 3.5 shows as "3.50" and 0
         * as "0.00".
         */
        private val moneyFormat = DecimalFormat("######0.00")

    }

    fun handleItemClick(bean: WithdrawItemBean?) {
        // Null coins count as 0. With a balance of 50 and an item costing 100, 50 < 100, so
        // AwardActivity opens with the WITHDRAWAL_FAILED type.
        if (withdrawBean?.coin?: 0 < bean?.coin?: 0) {
            val bundle = Bundle()
            bundle.putString("main_carrier_type", "WITHDRAWAL_FAILED")
            bundle.putString("mUnitId", bean?.unitId)
            val intent = Intent(context, AwardActivity::class.java)
            intent.putExtras(bundle)
            ExpressAdManager.closeMoneyAd("")
            context.startActivity(intent)
            return
        }


        // Items with no remaining uses, and a null bean, stop here without any feedback.
        if (bean?.frequency?: 0 <= 0) return


        // An unfinished item never reaches the listener. A needDo value other than "doTask" or
        // "tips" does nothing.
        if (bean?.status == false) {
            when (bean.needDo) {
                "doTask" -> {
                    try {
                        // A null carrierType throws inside the try. The exception is only printed,
                        // so the tap has no effect.
                        when(bean.carrierType!!) {
                            JumpActivityUtils.Companion.CarrierType.HIGH_ACTIVITY.name ->{
                                ExpressAdManager.closeMoneyAd("HIGH_ACTIVITY")
                                val intent = Intent(context, AwardActivity::class.java)
                                val bundle = Bundle()
                                // This branch passes the item's coin. The other branch passes
                                // taskRewardCoin and the serialized bean instead.
                                bundle.putInt("main_cur_coin", bean.coin)
                                bundle.putString("main_carrier_type", "TEMP_HIGH_ACTIVITY")
                                intent.putExtras(bundle)
                                context.startActivity(intent)
                            }
                            else -> {
                                val bundle = Bundle()
                                bundle.putSerializable("withDrawItemBean", bean)
                                bundle.putString("main_carrier_type", "WITHDRAW_TASKS_PROGRESS")
                                bundle.putString("mUnitId", bean.unitId)
                                bundle.putInt("main_cur_coin", bean.taskRewardCoin)
                                val intent = Intent(context, AwardActivity::class.java)
                                intent.putExtras(bundle)
                                ExpressAdManager.closeMoneyAd("")
                                context.startActivity(intent)
                            }
                        }


                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                "tips" -> {
                    ToastUtils.show(context, bean.failTips)
                }
            }

            return
        }

        // Reached only when the balance covers the cost, frequency is positive and status is true
        // or null.
        listener?.onItemAction(bean)
        return
    }

    /**
     * Each bound row gets its own listener tied to its current item, so a recycled holder does not
     * keep acting on an old item.
     */
    class ItemClickListener(private val bean: WithdrawItemBean, private val adapter: WithdrawAdapter,
                                 holder: RecyclerView.ViewHolder) : BaseClickListener() {
        override fun onSafeClick(v: View) {
            adapter.handleItemClick(bean)
        }
    }

    private class WithdrawViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val amount: TextView = itemView.findViewById<TextView>(R.id.tv_amount)
        val labelView: TextView = itemView.findViewById<TextView>(R.id.tv_label)
        val frequencyView: TextView = itemView.findViewById<TextView>(R.id.tv_frequency)
        val backgroundLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(com.belmevex.cldr_sdk.R.id.bg)

    }

    /**
     * Replaces the data read by getItemCount and onBindViewHolder. It does not itself notify the
     * RecyclerView.
     */
    fun setWithdrawBean(bean: WithdrawBean?) {
        withdrawBean = bean
    }

    override fun getItemCount(): Int {
        // A null bean or a null list shows no rows.
        val bean = withdrawBean?.list?: return 0
        return bean.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemBean: WithdrawItemBean = withdrawBean?.list?.get(position) ?: return
        if (holder !is WithdrawViewHolder) return
        // Rows with no remaining uses get the "ash" backgrounds. Zero and negative frequencies
        // both count as none.
        if (itemBean.frequency <= 0) {
            holder.labelView.background = ContextCompat.getDrawable(context, R.drawable.bg_withdraw_item_title_ash)
            holder.backgroundLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_withdraw_item_round_ash)
        } else {
            holder.labelView.background = ContextCompat.getDrawable(context, R.drawable.bg_withdraw_item_title_line)
            holder.backgroundLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_withdraw_item_round)
        }

        // This fires on every bind, so the listener can receive the same layout again when the row
        // is rebound.
        if (itemBean.type == "register") {
            listener?.onItemClick(holder.backgroundLayout)
        }

        // A frequency of 0 still shows its count, with a grey row. A negative frequency hides the
        // text, and INVISIBLE keeps its space.
        if (itemBean.frequency >= 0) {
            holder.frequencyView.setVisibility(View.VISIBLE)
            val spanned: Spanned

            // API 24 and above use the fromHtml overload that takes a mode flag. Older versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml("剩余<font color='#EC766D'>${itemBean.frequency}</font>次", Html.FROM_HTML_MODE_LEGACY)
            } else {
                spanned = Html.fromHtml("剩余<font color='#EC766D'>${itemBean.frequency}</font>次")
            }
            holder.frequencyView.setText(spanned)
        } else {
            holder.frequencyView.setVisibility(View.INVISIBLE)
        }

        // 显示label
        if (itemBean.topText != null) {
            holder.labelView.setVisibility(View.VISIBLE)
            holder.labelView.text = itemBean.topText
        } else {
            holder.labelView.setVisibility(View.INVISIBLE)
        }

        holder.amount.text = moneyFormat.format(itemBean.cash).toString()



        holder.backgroundLayout.setOnClickListener(ItemClickListener(itemBean!!, this@WithdrawAdapter, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent, false)
        return WithdrawViewHolder(view)
    }
}
