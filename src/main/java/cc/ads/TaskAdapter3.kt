/*
 * Binds a list of TzTaskBean tasks to RecyclerView rows, choosing an ad layout or a plain layout
 * for each task. getItemViewType maps isShCpd to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills the icon, title, coins and a button driven by the
 * task's state. Row and button clicks record selectedPosition, redraw the list, then pass the
 * position to whichever listener was set.
 */
package cc.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.tz.sdk.core.ui.ADContainer
import java.lang.ref.WeakReference

class TaskAdapter3(dataList: List<TzTaskBean>, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 点击监听回调
    lateinit var mOnItemClickListener: OnItemClickListener2
    /**
     * Both listeners are lateinit; onBindViewHolder attaches click handlers only for those already
     * set, so set them before rows are bound.
     */
    lateinit var mOnItemChildClickListener: OnItemClickListener
    // 数据
    private val tasks: List<TzTaskBean> = dataList
    // 定义选中位置
    var selectedPosition: Int = 0
        /**
         * Only the click handlers in onBindViewHolder change this, setting it to the clicked row's
         * bind-time position.
         */
        private set
    override fun getItemCount() = tasks.size

    fun setOnItemChildClickListener(listener: OnItemClickListener) {
        mOnItemChildClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        val task = tasks[position]
        // An isShCpd of true gives 0, which onCreateViewHolder turns into an AdViewHolder; false
        // gives 1 and a CpdViewHolder.
        return if (task.isShCpd) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val task = tasks[position]

        if (viewHolder is AdViewHolder) {
            // Ad rows get their ad model first, then fall through to the shared binding below.
            viewHolder.adContainer.setAdModel(task.coralAd)
            //加载聚合广告

        }
        // Both holder kinds extend TaskViewHolder, so this cast holds for every holder this
        // adapter creates.
        val holder: TaskViewHolder = viewHolder as TaskViewHolder

        ImageLoader.loadObject(context, task.icon, holder.avatar)
        holder.titleText.text = task.title
        // A coin of 50 shows as +50金币.
        holder.coinText.text = "+${task.coin}金币"

        // 不同状态下显示不同按钮文字
        when (task.state) {
            0 -> {
                holder.submitButton.text = "立即下载"
                holder.submitButton.background = ContextCompat.getDrawable(context, R.drawable.shape_btn_switch)
            }
            1 -> {
                holder.submitButton.text = "去试玩"
                holder.submitButton.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_btn_gold_left)
            }
            2 -> {
                holder.submitButton.text = "立即领取"
                holder.submitButton.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_btn_gold_left)
            }
            3 -> {
                holder.submitButton.text = "已完成"
                holder.submitButton.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_btn_gold_left)
            }
            4 -> {
                holder.submitButton.text = "继续试玩"
                holder.submitButton.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_btn_gold_left)
            }
        }
        // 点击事件监听
        if (this::mOnItemClickListener.isInitialized) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row so each one sees the new selection.
                    selectedPosition = position
                    notifyDataSetChanged() // 更新RecyclerView的数据项
                    mOnItemClickListener.onItemClick(v, position)
                }
            })
        }
        // 子布局按钮点击事件监听
        if (this::mOnItemChildClickListener.isInitialized) {
            // A hidden button gets its listener cleared, so a recycled holder does not keep a
            // handler from an earlier row.
            if (holder.submitButton.visibility == View.VISIBLE) {
                holder.submitButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        selectedPosition = position
                        notifyDataSetChanged() // 更新RecyclerView的数据项

                        mOnItemChildClickListener.onItemClick2(v, position)
                    }
                })
            } else {
                holder.submitButton.setOnClickListener(null)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // 创建ViewHolder实例
        if (viewType == 0) {
            // View type 0 inflates item_task_recy, which must also hold ad_container for
            // AdViewHolder.
            val view = LayoutInflater.from(WeakReference(context).get())
                .inflate(R.layout.item_task_recy, parent, false)
            return AdViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_task_recy_cpd, parent, false)
            return CpdViewHolder(view)
        }
    }


    /**
     * Every id looked up here must exist in both layouts; a missing one makes the non-null
     * property fail at construction.
     */
    open class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = itemView.findViewById(R.id.item_iv_avatar)
        val titleText: TextView = itemView.findViewById(R.id.item_tv_title)
        val coinText: TextView = itemView.findViewById(R.id.item_tv_coin)
        private val textText = itemView.findViewById<TextView>(R.id.item_tv_text)
        val submitButton: Button = itemView.findViewById(R.id.item_btn_submit)
    }

    // 普通任务 ViewHolder
    inner class CpdViewHolder(view: View) : TaskViewHolder(view) {
        // 无额外控件
    }

    // 广告任务 ViewHolder
    inner class AdViewHolder(view: View) : TaskViewHolder(view) {
        val adContainer: ADContainer = itemView.findViewById(R.id.ad_container)
    }

}
