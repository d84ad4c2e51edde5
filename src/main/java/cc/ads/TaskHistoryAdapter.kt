/*
 * Binds a fixed list of task beans to RecyclerView rows, filling in the icon, title, coin reward,
 * an experience hint and a button label that depends on state. Rows are always created as
 * HistoryViewHolder and bound through its ItemViewHolder base. A click on a row or its button
 * first records the clicked position and redraws every row. It then passes the view and position
 * to whichever of the two listeners has been assigned.
 */
package cc.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.TzTaskBean

class TaskHistoryAdapter(dataList: List<TzTaskBean>, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at bind time, so a new value shows only in rows bound after the change.
     */
    var experienceSeconds = 30 // 体验时间，单位秒，默认30

    var selectedPosition = 0
        private set
        get() {
            return field
        }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the old and new selection.
     */
    private fun selectPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * 数据源
     */
    private val tasks: List<TzTaskBean> = dataList

    override fun getItemCount() = tasks.size

    fun setOnItemChildClickListener(listener: OnItemClickListener) {
        mOnItemChildClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_recy_cpd_history, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = tasks[position]
        // The cast holds because onCreateViewHolder only returns HistoryViewHolder, a subclass of
        // ItemViewHolder.
        val vh = holder as ItemViewHolder
        ImageLoader.load(context, bean.icon, vh.avatarView, R.mipmap.ic_cpd, R.mipmap.ic_cpd)
        vh.titleView.text = bean.title
        vh.coinView.text = "+${bean.coin}金币"
        vh.hintView.text = "打开应用体验${experienceSeconds}秒，返回领取"
        // States 1 to 4 pick the button label; any other state leaves the text the button already
        // had.
        when (bean.state) {
            1 -> {
                vh.submitButton.text = "去试玩"
            }
            2 -> {
                vh.submitButton.text = "立即领取"
            }
            3 -> {
                vh.submitButton.text = "已完成"
            }
            4 -> {
                vh.submitButton.text = "继续试玩"
            }
        }
        // Both listeners are lateinit, so isInitialized stops access before assignment; while a
        // listener is unassigned, no click handler is set for it here. The lambda captures the
        // position passed to this bind.
        if (this::mOnItemClickListener.isInitialized) {
            vh.itemView.setOnClickListener {
                selectPosition(position)
                mOnItemClickListener.onItemClick2(it, position)
            }
        }
        if (this::mOnItemChildClickListener.isInitialized) {
            if (vh.submitButton.visibility == View.VISIBLE) {
                vh.submitButton.setOnClickListener {
                    selectPosition(position)
                    mOnItemChildClickListener.onItemClick2(it, position)
                }
            } else {
                vh.submitButton.setOnClickListener(null)
            }
        }
    }

    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * 头像
         */
        val avatarView: ImageView = view.findViewById(R.id.item_iv_avatar)
        /**
         * 标题
         */
        val titleView: TextView = view.findViewById(R.id.item_tv_title)
        /**
         * 金币
         */
        val coinView: TextView = view.findViewById(R.id.item_tv_coin)
        /**
         * 操作提示
         */
        val hintView: TextView = view.findViewById(R.id.item_tv_text)
        /**
         * 提交按钮
         */
        val submitButton: Button = view.findViewById(R.id.item_btn_submit)
    }

    inner class HistoryViewHolder(view: View) : ItemViewHolder(view)

    /**
     * Has no setter method, unlike mOnItemChildClickListener; assign it directly.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

    lateinit var mOnItemChildClickListener: OnItemClickListener
}
