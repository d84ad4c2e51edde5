/*
 * Binds a list of task entries to RecyclerView rows, each showing a title, subtitle, progress bar
 * with "complete/max" text, a cash label and an optional hand image. Each bind first installs a
 * click that forwards to itemClickListener, and rows with data replace it with a handler that
 * notifies actionCallback and then acts on the entry's toType. The first row can also start the
 * guide through actionCallback, gated by a flag on UserManager that the guide sets once it runs.
 */
package cc.ads

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.JumpActivityUtils
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.b.mvp.model.AutoListBean

class TaskAdapter2(val activity: Activity,
                   var items: List<AutoListBean.AutoDataBean>? = null) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Receives a state change with null and 1 when a task row is tapped, and the first row's
     * button when the guide starts.
     */
    var actionCallback: ViewMotionListener? = null
    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0
    private var itemClickListener: OnItemClickListener2? = null

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val titleTextView = holder.itemView.findViewById<TextView>(R.id.item_task_title)
        val paint = titleTextView.paint
        paint.isFakeBoldText = true
        // Default click; for a non-null entry it is overwritten below by the task handler, so only
        // the later listener stays active.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(view, position)
                }
            }
        })
        // With no list, only the bold title and the default click are applied.
        items ?: return
        if (holder !is TaskViewHolder) {
            return
        }
        val onceInfo: AutoListBean.AutoDataBean? = items?.get(position)

        if (onceInfo != null) {
            // The hand image shows only when the entry asks for it and the guide flag is already
            // set; every other case sets GONE so a recycled row keeps no stale image.
            if (onceInfo.isShowHand) {
                if (UserManager.getInstance().isWelfareCenterGuideShown) {
                    (holder as TaskViewHolder).manualEffectImage.visibility = View.VISIBLE
                    ImageLoader.loadImage(activity, R.mipmap.icon_manual_effect, (holder as TaskViewHolder).manualEffectImage)
                } else {
                    (holder as TaskViewHolder).manualEffectImage.visibility = View.GONE
                }
            } else {
                (holder as TaskViewHolder).manualEffectImage.visibility = View.GONE
            }
            (holder as TaskViewHolder).titleView.text = onceInfo.title

            // Only a null subtitle hides the view; an empty string still leaves it visible.
            if (onceInfo.titleBottom == null) {
                (holder as TaskViewHolder).titleBottomView.visibility = View.GONE
            } else {
                (holder as TaskViewHolder).titleBottomView.visibility = View.VISIBLE
                (holder as TaskViewHolder).titleBottomView.text = onceInfo.titleBottom
            }

            (holder as TaskViewHolder).buttonView.text = onceInfo.buttonText
            // A negative max or complete hides progress; for example complete=2 and max=5 gives a
            // bar at 2 of 5 with text "2/5".
            if (onceInfo.max >= 0 && onceInfo.complete >= 0) {
                (holder as TaskViewHolder).progressBar.visibility = View.VISIBLE
                (holder as TaskViewHolder).progressText.visibility = View.VISIBLE
                (holder as TaskViewHolder).progressBar.max = onceInfo.max
                (holder as TaskViewHolder).progressBar.progress = onceInfo.complete
                (holder as TaskViewHolder).progressText.text = "${onceInfo.complete}/${onceInfo.max}"
            } else {
                (holder as TaskViewHolder).progressBar.visibility = View.GONE
                (holder as TaskViewHolder).progressText.visibility = View.GONE
            }
            (holder as TaskViewHolder).buttonView.text = onceInfo.buttonText


            // Runs onSafeClick, calls super first, reports state 1 to actionCallback, then
            // branches on toType; a toType matching none of the three strings only triggers the
            // callback.
            holder.itemView.setOnClickListener(object : BaseClickListener() {
                override fun onSafeClick(v: View) {
                    super.onSafeClick(v)
                    actionCallback?.onViewStateChanged(null, 1)
                    val carrierType = onceInfo.carrierTypeEnum
                    when {
                        onceInfo.toType.equals("doTask") -> {
                            // Passes the unit id as a string together with the entry's reward
                            // coins.
                            JumpActivityUtils.jump(carrierType, activity, onceInfo.unitId.toString(), onceInfo.taskRewardCoin)
                        }
                        onceInfo.toType.equals("doTips") -> {
                            ToastUtils.show(activity, onceInfo.failTips)
                        }
                        onceInfo.toType.equals("doCashout") -> {
                            // Uses the same unit id and coins as doTask but the WITHDRAW carrier
                            // name instead of the entry's carrier type.
                            JumpActivityUtils.jump(JumpActivityUtils.Companion.CarrierType.WITHDRAW.name, activity, onceInfo.unitId.toString(), onceInfo.taskRewardCoin)
                        }
                    }
                }
            })

            (holder as TaskViewHolder).progressText.text = "${onceInfo.complete}/${onceInfo.max}"

            (holder as TaskViewHolder).progressLabel.text = "${onceInfo.cash}元"
        }

        // On the first row, if the guide flag is unset, after 200 ms the button goes to
        // actionCallback with 1 and 293 and the flag is set, so later binds skip this step.
        if (position == 0) {
            if (!UserManager.getInstance().isWelfareCenterGuideShown) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        actionCallback?.onViewScrolled((holder as TaskViewHolder).buttonView, 1, 293)
                        UserManager.getInstance().isWelfareCenterGuideShown = true
                    }
                }, 200L)
            }
        }

    }

    /**
     * Every row uses one layout whatever the viewType, inflated without attaching so RecyclerView
     * can add it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val v = inflater!!.inflate(R.layout.item_fragment_main_welfare, parent, false)
        return TaskViewHolder(v)
    }

    /**
     * Looks up each view once when the holder is created, so binding reuses the references.
     */
    private inner class TaskViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.item_task_title)
        val progressText: TextView = itemView.findViewById<TextView>(R.id.item_task_progress)
        val buttonView: TextView = itemView.findViewById<TextView>(R.id.item_task_click)
        val titleBottomView: TextView = itemView.findViewById<TextView>(R.id.item_task_content)
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.item_task_pb)
        val progressLabel = itemView.findViewById<TextView>(R.id.textView6)
        val manualEffectImage = itemView.findViewById<ImageView>(R.id.image_manual_effect)
    }
}
