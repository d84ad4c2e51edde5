/*
 * RecyclerView adapter that shows each download task entry in one card layout, filling its title,
 * content, button text and coin reward. Taps on the card's button go to the listener set through
 * setTaskClickListener, reported as onItemClick2 with the row index. Each bind reattaches the
 * click handlers with the current position, so a recycled holder always reports the row it now
 * shows.
 */
package cc.ads

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.TurnBean

class DownloadAdapter(private val context: Context, private val taskData: List<TurnBean.DownloadBottomsBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener2? = null
    /**
     * Stays null until setTaskClickListener is called, and while null a button tap does nothing.
     */
    private var taskClickListener: OnItemClickListener? = null

    fun setTaskClickListener(listener: OnItemClickListener?) {
        this.taskClickListener = listener
    }

    override fun getItemCount(): Int {
        return taskData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            listener?.onItemClick(it, position)
        }
        val taskEntryItem = taskData.get(position)
        // onCreateViewHolder only creates TaskViewHolder, so this check passes for every row this
        // adapter binds.
        if (holder is TaskViewHolder) {
            holder.getClickButton().setOnClickListener {
                taskClickListener?.onItemClick2(it, position)
            }
            holder.getTitleText().setText(taskEntryItem.title)
            holder.getContentText().setText(taskEntryItem.context)
            holder.getClickButton().setText(taskEntryItem.buttonText)
            // Coin count with a leading " +" and the gold-coin suffix, so a coin of 50 shows "
            // +50金币".
            holder.getMoneyText().setText(" +" + taskEntryItem.coin + "金币")
            if (taskEntryItem.status != 0) {
                holder.getClickButton().setBackgroundResource(R.drawable.shape_btn_orange)
                holder.getClickButton().setTextColor(Color.WHITE)
            } else {
                holder.getClickButton().setBackgroundResource(R.drawable.shape_btn_orange)
                holder.getClickButton().setTextColor(Color.WHITE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        val view = inflater.inflate(R.layout.item_fragment_main_turn_task, parent, false)
        return TaskViewHolder(view)
    }

    /**
     * Finds the four text views once per holder, so binding does not repeat findViewById on every
     * scroll.
     */
    private inner class TaskViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView =
            itemView.findViewById<TextView>(R.id.item_task_title)
        private val moneyText: TextView =
            itemView.findViewById<TextView>(R.id.item_task_money)
        private val clickButton: TextView =
            itemView.findViewById<TextView>(R.id.item_task_click)
        private val contentText: TextView =
            itemView.findViewById<TextView>(R.id.item_task_content)

        fun getTitleText(): TextView {
            return titleText
        }

        fun getMoneyText(): TextView {
            return moneyText
        }

        fun getClickButton(): TextView {
            return clickButton
        }

        fun getContentText(): TextView {
            return contentText
        }
    }
}
