/*
 * Binds a list of TzTaskBean rows to a RecyclerView, picking an ad-container layout or a plain
 * layout for each row from isShCpd. onCreateViewHolder inflates by the view type getItemViewType
 * returns, and onBindViewHolder fills the icon and title for both kinds, setting the ad model only
 * on ad rows. A tap records its position before the registered listener is told, so
 * currentPosition reflects the latest tap.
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
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.tz.sdk.core.ui.ADContainer
import java.lang.ref.WeakReference

class TaskAdapter(private val dataList: List<TzTaskBean>,
                  val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mOnItemClickListener: OnItemClickListener2

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        mOnItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * isShCpd true gives type 0, which onCreateViewHolder turns into an AdViewHolder; anything
     * else gives type 1 and a CpdViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].isShCpd) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = dataList[position]
        if (viewHolder is AdViewHolder) {
            viewHolder.adContainer.setAdModel(bean.coralAd)
        }

        // Both holder classes extend TaskViewHolder, so this cast holds for every holder made by
        // onCreateViewHolder.
        viewHolder as TaskViewHolder

        ImageLoader.loadImage(context, bean.icon, viewHolder.avatarView)
        viewHolder.titleView.text = bean.title

        // The listener must be set before rows bind; rows bound earlier get no click handler until
        // they are bound again. The closure keeps the position from bind time.
        if (::mOnItemClickListener.isInitialized) {
            viewHolder.itemView.setOnClickListener {
                onItemClicked(position)
                mOnItemClickListener.onItemClick(it, position)
            }
        }
    }

    /**
     * Starts at 0, so currentPosition reports row 0 before any tap.
     */
    private var clickedPosition = 0

    private fun onItemClicked(position: Int) {
        clickedPosition = position
    }

    /** The row last tapped: the task the screen is working on. */
    fun currentPosition(): Int = clickedPosition

    inner class CpdViewHolder(view: View) : TaskViewHolder(view)

    inner class AdViewHolder(view: View) : TaskViewHolder(view) {
        val adContainer: ADContainer = view.findViewById(R.id.ad_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(WeakReference(context).get())
                .inflate(R.layout.item_task_my_recy, parent, false)

            return AdViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_task_my_recy_cpd, parent, false)
            return CpdViewHolder(view)
        }
    }

    /**
     * Both inflated layouts need item_iv_avatar and item_tv_title, because these non-null fields
     * are looked up when the holder is constructed.
     */
    open class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageView = view.findViewById(R.id.item_iv_avatar)
        val titleView: TextView = view.findViewById(R.id.item_tv_title)
    }

}
