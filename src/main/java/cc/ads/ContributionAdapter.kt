/*
 * Shows a nullable list of contribution entries as RecyclerView rows, each with a circle-cropped
 * avatar, a name and three per-day values. onCreateViewHolder inflates the row layout and wraps it
 * in ContributionViewHolder, which looks up the child views once. onBindViewHolder then fills
 * those cached views from the entry at the given position. A null list yields zero rows, so
 * binding is never requested.
 */
package cc.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.ContributionBean
import com.seltalia.beans.app.utils.LogUtil2

class ContributionAdapter(private var context: Context, private val contributions: MutableList<ContributionBean.ContributionList>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int {
        return if (contributions == null) 0 else contributions.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe call avoids a crash when the list is null; the check below then returns before
        // anything is bound.
        val listBean: ContributionBean.ContributionList? =  contributions?.get(position)

        // Only holders created by onCreateViewHolder are filled; any other holder type is left as
        // it is.
        if (contributions == null || holder !is ContributionViewHolder) return



        Glide.with(context).load(listBean?.img)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.avatarView)

        holder.nameView.text = listBean?.name

        //当天，明天，后天
        val days: List<String>? = listBean?.coin
        // Only indexes 0, 1 and 2 are read, so a non-null list must hold at least three entries.
        // When it is null, the three text views keep whatever a recycled row showed before.
        if (days != null) {
            holder.oneDayView.text = days[0]
            holder.secondDayView.text = days[1]
            holder.thirdDayView.text = days[2]
        } else {
            LogUtil2.logVerbose("listBean.coin==NULL")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_friends, parent, false)
        return ContributionViewHolder(view)
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    private inner class ContributionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView
        val nameView: TextView
        val oneDayView: TextView
        val secondDayView: TextView
        val thirdDayView: TextView

        init {
            avatarView = itemView.findViewById(R.id.iv_header)
            nameView = itemView.findViewById(R.id.tv_name)
            oneDayView = itemView.findViewById(R.id.tv_one_day)
            secondDayView = itemView.findViewById(R.id.tv_second_day)
            thirdDayView = itemView.findViewById(R.id.tv_third_day)
        }

    }
}
