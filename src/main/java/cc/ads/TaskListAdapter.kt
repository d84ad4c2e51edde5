/*
 * Shows a list of task rows in a RecyclerView, filling each row's title, description, coin text,
 * icon, progress bar and action button from one AutoListBean. onBindViewHolder chooses what to
 * show by baseConfig.taskId, and "TO_DOWNLOADS" rows read the first entry of otherConfig.list
 * rather than baseConfig. Taps on the action button go to TaskClickListener, which either opens a
 * screen from the current activity or passes a StationDrainageBean to the DrainageListener
 * registered through setDrainageListener. setItems only swaps the list reference and calls no
 * notify method, so the caller must refresh the adapter afterwards.
 */
package cc.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.beans.b.R
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.DownloadApkManager
import com.seltalia.beans.app.utils.ConfigPrefs
import com.seltalia.beans.app.utils.JumpActivityUtils
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.b.mvp.model.MyInfo.AutoListBean
import com.seltalia.beans.b.mvp.model.StationDrainageBean
import com.seltalia.beans.b.ui.activitys.AwardActivity

/**
 * The list and its entries may both be null; a null list counts as zero rows, and a null entry is
 * skipped while binding.
 */
class TaskListAdapter(private val context: Context, private var items: List<AutoListBean?>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    interface DrainageListener {
        fun onDrainageClicked(bean: StationDrainageBean?)
    }

    /**
     * TaskClickListener reads this field through its adapter reference. While it is null, a
     * download tap with status 0, or with status 3 and the app not installed, does nothing after
     * the permission check.
     */
    private var drainageListener: DrainageListener? = null
    fun setDrainageListener(listener: DrainageListener) {
        drainageListener = listener
    }

    /**
     * Replaces the reference only, so rows already on screen keep their old content until the
     * caller notifies the adapter.
     */
    fun setItems(items: List<AutoListBean?>?) {
        this.items = items
    }

    // 点击事件监听器
    private var itemClickListener: OnItemClickListener2? = null

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is set before the null checks below, so every bound row gets a click handler. The
        // handler reports the position captured at bind time.
        holder.itemView.setOnClickListener { v ->
            if (itemClickListener != null) itemClickListener!!.onItemClick(
                v,
                position
            )
        }
        val items = items ?: return
        if (holder is TaskViewHolder) {
            val vh = holder

            val paint: TextPaint = vh.titleView.paint
            // 加粗
            paint.isFakeBoldText = true
            // Returning here leaves the row's views as they were last bound, because RecyclerView
            // reuses holders.
            val bean = items[position] ?: return

            // A new listener is built on each bind and replaces the one from the holder's previous
            // use.
            vh.actionButton.setOnClickListener(TaskClickListener(bean, this, holder, position))


            when (bean.baseConfig.taskId) {
                "TO_DOWNLOADS" -> {
                    // When the list is empty, the title, text, button and coin fields are not set
                    // in this branch, but the icon and progress below are still updated.
                    val size = bean.otherConfig?.list?.size ?: 0

                    if (size > 0) {
                        val task = bean.otherConfig?.list?.get(0)
                        vh.titleView.text = task?.title


                        // For status 3, the package, seconds (stored as a string) and key are
                        // written as JSON under "DRAINAGE" on every bind of this row. A later
                        // write overwrites an earlier one.
                        if (task != null && task.status == 3) {
                            val params = HashMap<String, Any>()
                            params["pkgName"] = task.pkg
                            params["seconds"] = task.seconds.toString()
                            params["pkgKey"] = task.key
                            ConfigPrefs.getInstance().putString("DRAINAGE", JsonUtils.toJson(params))
                        }

                        val contentText = task?.context
                        // The description is shown only when it is non-null and non-empty;
                        // otherwise the view is hidden so it takes no space.
                        if (task != null && contentText != null && contentText.isNotEmpty()) {
                            vh.contentView.text = task.context
                            vh.contentView.visibility = View.VISIBLE
                        } else {
                            vh.contentView.visibility = View.GONE
                        }

                        // The install prompt appears only when the APK is already downloaded and
                        // the status is 0. An empty package name is checked when there is no task.
                        // Otherwise, baseConfig.buttonText decides whether the button shows, while
                        // its text comes from the task's own buttonText.
                        if (DownloadApkManager.getInstance().isApkDownloaded(task?.pkg?:"") && task != null && task.status == 0 ) {
                            // 已下载：提示去安装
                            vh.actionButton.visibility = View.VISIBLE
                            vh.actionButton.text = "去安装"
                        } else {
                            if (bean.baseConfig.buttonText == null) {
                                vh.actionButton.visibility = View.GONE
                            } else {
                                vh.actionButton.visibility = View.VISIBLE
                                vh.actionButton.text = task?.buttonText
                            }
                        }

                        vh.moneyView.text = "${task?.coinText}"
                    }
                }

                else -> {
                    // For every other taskId, all row text comes from baseConfig.
                    vh.titleView.text = bean.baseConfig.title
                    val context: CharSequence = bean.baseConfig.context
                    if (context.isNotEmpty()) {
                        vh.contentView.text = bean.baseConfig.context
                        vh.contentView.visibility = View.VISIBLE
                    } else {
                        vh.contentView.visibility = View.GONE
                    }

                    // A null buttonText hides the button; an empty string still shows it.
                    if (bean.baseConfig.buttonText == null) {
                        vh.actionButton.visibility = View.GONE
                    } else {
                        vh.actionButton.visibility = View.VISIBLE
                        vh.actionButton.text = bean.baseConfig?.buttonText
                    }

                    vh.moneyView.text = bean.baseConfig.coinText
                }
            }

            // 设置标题图片
            setTaskIcon(bean.baseConfig.taskId, vh.iconView)

            // The bar is hidden when there is no otherConfig or when max is 0. For example,
            // complete 3 with max 10 fills the bar to 30%.
            val otherConfig = bean.otherConfig
            if (otherConfig == null || bean.baseConfig == null) {
                vh.progressBar.visibility = View.GONE
            } else {
                if (otherConfig.max == 0) {
                    vh.progressBar.visibility = View.GONE
                }else{
                    vh.progressBar.visibility = View.VISIBLE
                    val progress = otherConfig.complete
                    val max = otherConfig.max

                    vh.progressBar.max = max
                    vh.progressBar.progress = progress
                }
            }

            // This uses the same conditions as the bar and also needs runingText, so the text
            // never shows without a visible bar.
            if (bean.baseConfig.runingText == null || otherConfig == null || otherConfig.max == 0) {
                vh.progressTextView.visibility = View.GONE
            } else {
                vh.progressTextView.visibility = View.VISIBLE
                vh.progressTextView.text = bean.baseConfig.runingText
            }
        }
    }

    /**
     * Every view type uses the same row layout, since the adapter keeps a single holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 创建视图实例
        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(
            R.layout.item_fragment_main_my_task, parent, false
        )

        return TaskViewHolder(view)
    }

    /**
     * Maps known task ids to icons. An unknown or null id leaves whatever icon the reused row
     * already had. A null iconView throws when the id is known.
     */
    private fun setTaskIcon(taskId: String?, iconView: ImageView?) {
        when (taskId) {
            "TO_MOKU" -> {
                iconView!!.setImageResource(R.mipmap.item_task6)
            }

            "TO_TURN" -> {
                iconView!!.setImageResource(R.mipmap.item_task2)
            }

            "TO_BLESSINGBAG" -> {
                iconView!!.setImageResource(R.mipmap.item_task4)
            }

            "TO_HOME" -> {
                iconView!!.setImageResource(R.mipmap.item_task1)
            }

            "TO_DOUDOU" -> {
                iconView!!.setImageResource(R.mipmap.item_task9)
            }

            "APP_HiGH_ACTIVITY" -> {
                iconView!!.setImageResource(R.mipmap.item_task5)
            }

            "TO_DOWNLOADS" -> {
                iconView!!.setImageResource(R.mipmap.item_task3)
            }

            "TO_CPD" -> {
                iconView!!.setImageResource(R.mipmap.item_task7)
            }
        }
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. It looks up the child views
     * once, when the holder is created, rather than on each bind.
     */
    private inner class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val moneyView: TextView
        val progressBar: ProgressBar
        val contentView: TextView
        val progressTextView: TextView
        val actionButton: TextView
        val iconView: ImageView

        init {
            // 查找视图
            titleView = itemView.findViewById(R.id.item_task_title)
            contentView = itemView.findViewById(R.id.item_task_content)
            progressBar = itemView.findViewById(R.id.item_task_pb)
            progressTextView = itemView.findViewById(R.id.item_task_progress)
            actionButton = itemView.findViewById(R.id.item_task)
            moneyView = itemView.findViewById(R.id.item_task_money)
            iconView = itemView.findViewById(R.id.item_title_img)
        }
    }

    /**
     * Holds the bean that was bound at the time of the click, so the action matches the data shown
     * when the row was last bound.
     */
    class TaskClickListener(
        private val bean: AutoListBean,
        private val adapter: TaskListAdapter,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Most ids become a jump key for JumpActivityUtils from the current activity.
            // "TO_BLESSINGBAG" and "TO_HOME" both go to the same key, and "TO_MOKU", "TO_DOUDOU"
            // and "TO_CPD" pass their own id.
            when (bean.baseConfig.taskId) {
                "TO_BLESSINGBAG", "TO_HOME" -> {
                    val activity: Activity = AppManager.getAppManager().currentActivity
                    JumpActivityUtils.jump("HOMEVEDIO_DOUBLE", activity)
                }

                "TO_MOKU", "TO_DOUDOU", "TO_CPD" -> {
                    val activity: Activity = AppManager.getAppManager().currentActivity
                    JumpActivityUtils.jump(bean.baseConfig.taskId, activity)
                }

                "TO_TURN" -> {
                    val activity: Activity = AppManager.getAppManager().currentActivity
                    JumpActivityUtils.jump("CHALLENGE_TURN", activity)
                }

                "APP_HiGH_ACTIVITY" -> {
                    val activity: Activity = AppManager.getAppManager().currentActivity
                    // Passes the task's status as a string and its coin value along with the key.
                    JumpActivityUtils.jump(
                        "APP_HIGH_ACTIVITY",
                        activity,
                        bean.otherConfig.status.toString(),
                        bean.otherConfig.coin
                    )
                }

                "TO_DOWNLOADS" -> {
                    // Only the first download entry is used, the same one shown by
                    // onBindViewHolder.
                    val size = bean.otherConfig.list?.size ?: 0
                    val drainageBean =
                        if (size > 0) {
                            bean.otherConfig.list?.get(0)
                        } else {
                            null
                        }
                    val real = drainageBean?.status
                    // Status 0 and status 3 both need usage-stats access first. Without it, the
                    // access dialog is shown and the tap ends. Any status other than 0, 1 or 3
                    // does nothing.
                    if (real == 0) {
                        // 无使用记录访问权限
                        if (!NetworkUtils.hasUsageStats()) {
                            // 去授权界面
                            AppTryPlayManager.showUsageAccessDialog(AppManager.getAppManager().currentActivity)
                            return
                        }

                        adapter.drainageListener?.onDrainageClicked(drainageBean)

                    } else if (real == 1) {
                        // Status 1 opens AwardActivity with the entry's coin (0 when missing), the
                        // carrier type and the entry key. The money ad is closed before the
                        // activity starts.
                        val bundle = Bundle()
                        bundle.putInt(
                            "main_cur_coin",
                            drainageBean?.coin?:0
                        )
                        bundle.putString("main_carrier_type", "FIRSTDOWNLOADS")
                        bundle.putString("main_extra_id", drainageBean?.key)
                        val activity = AppManager.getAppManager().currentActivity
                        val intent = Intent(activity, AwardActivity::class.java)
                        intent.putExtras(bundle)
                        ExpressAdManager.closeMoneyAd("")
                        AppManager.getAppManager().currentActivity.startActivity(intent)
                    } else if (real == 3) {
                        // 无权限
                        if (!NetworkUtils.hasUsageStats()) {
                            // 去授权界面
                            AppTryPlayManager.showUsageAccessDialog(AppManager.getAppManager().currentActivity)
                            return
                        }

                        // The entry cannot be null here because its status was 3. An installed app
                        // opens its usage settings; otherwise, the listener handles the entry.
                        val pkgName: String = drainageBean!!.pkg
                        if (NetworkUtils.isAppInstalled(adapter.context, pkgName)) {
                            AppTryPlayManager.openAppUsageSettings(pkgName)
                        } else {
                            adapter.drainageListener?.onDrainageClicked(drainageBean)
                        }
                    }
                }
            }
        }
    }


}
