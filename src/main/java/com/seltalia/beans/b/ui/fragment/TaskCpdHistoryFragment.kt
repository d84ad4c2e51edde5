/*
 * Lists try-play tasks from TaskCpdPresenter, keeps only those whose package is installed, and
 * moves each row through numeric states on clicks and on resume. onTaskCpdLoaded turns each model
 * into a TzTaskBean at state 1 and stores needSeconds. filterInstalledTasks filters on a
 * background thread and refreshes the list on the UI thread. When the fragment resumes or is
 * shown, checkPendingTask asks AppTryPlayManager whether the selected app ran long enough and
 * moves it to state 2 or 4. onItemClick2 opens usage settings, the award screen or a toast,
 * depending on the row's state.
 */
package com.seltalia.beans.b.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cc.ads.BackgroundExecutor
import cc.ads.BackgroundTask
import cc.ads.BaseMvpFragment
import cc.ads.DeviceInfo
import cc.ads.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import cc.ads.TaskCpdPresenter
import cc.ads.TaskCpdView
import cc.ads.TaskHistoryAdapter
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.NetworkUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.TaskCpdBean
import com.seltalia.beans.b.mvp.model.TzTaskBean
import com.seltalia.beans.b.ui.activitys.AwardActivity
import kotlinx.android.synthetic.main.activity_task.*

class TaskCpdHistoryFragment: BaseMvpFragment(), TaskCpdView, OnRefreshListener,
    OnItemClickListener {

    private val presenter: TaskCpdPresenter by lazy {
        TaskCpdPresenter()
    }
    private var adapter: TaskHistoryAdapter? = null
    private val taskList = mutableListOf<TzTaskBean>()
    // A value of -1 means no tasks have loaded yet, and onResume skips the usage check until
    // onTaskCpdLoaded replaces it.
    private var needSeconds: Int = -1
    // Limits the five-second award screen to one opening per fragment instance.
    private var awardShown = false

    override fun getLayoutId(): Int = R.layout.activity_task

    override fun initData2() = Unit

    override fun initData() {
        super.initData()
        presenter.attachView(this)
        initView()
        initListener()
        requestTasks()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestTasks()
    }

    private fun filterInstalledTasks() {
        BackgroundExecutor.execute(object : BackgroundTask<List<TzTaskBean>>() {
            override fun doInIOThread() {
                // Reads taskList on the IO thread without changing it; only the UI step replaces
                // its contents.
                val filteredList = mutableListOf<TzTaskBean>()
                for (i in 0 until taskList.size) {
                    val isInstalled =
                        DeviceInfo.getInstance().isUserAppInstalled(taskList[i].currentPkgName)
                    if (isInstalled) {
                        filteredList.add(taskList[i])
                    }
                }
                t = filteredList
            }

            override fun doInUIThread() {
                taskList.clear()
                taskList.addAll(t)
                // The list is replaced even without a view, but updateView touches layout views,
                // so it only runs while the view exists.
                if (view == null) return
                updateView()
            }
        })
    }

    private fun requestTasks() {
        presenter.loadTasks()
    }

    override fun onTaskCpdLoaded(taskCpdBean: TaskCpdBean) {
        taskList.clear()
        needSeconds = taskCpdBean.needSeconds
        // Every task starts at state 1, before any attempt.
        taskCpdBean.list.forEach { model ->
            taskList.add(TzTaskBean(model.icon, model.name, model.coin, 1, model.pkg, model.aid))
        }

        // 安装异步执行耗时操作
        filterInstalledTasks()
    }

    override fun onTasksUpdated() {
        updateView()
    }

    private fun updateView() {
        hideLoading()
        srl_task.finishRefresh()
        // The adapter's experienceSeconds carries needSeconds.
        adapter?.experienceSeconds = needSeconds;
        adapter?.notifyDataSetChanged()
        // An empty list, for example when no task app is installed, shows iv_empty.
        if (taskList.size == 0) {
            iv_empty.visibility = View.VISIBLE
        } else {
            iv_empty.visibility = View.GONE
        }
    }

    private fun initListener() {
        srl_task.setOnRefreshListener(this)
    }

    private fun initView() {
        val manager = LinearLayoutManager(activity)
        recy_task.layoutManager = manager
        adapter = TaskHistoryAdapter(taskList, activity!!)
        recy_task.adapter = adapter
        adapter?.setOnItemChildClickListener(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // Hiding and showing are treated as pause and resume, so the usage check runs again
            // whenever the fragment reappears.
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // An out-of-range selectedPosition, as with an empty list, throws inside checkPendingTask
        // and is caught here.
        try {
            if(needSeconds != -1) {
                checkPendingTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil2.logVerbose(Unit)
        }
    }

    private fun checkPendingTask() {
        adapter?.let { ad ->

            val index = ad.selectedPosition
            // Tasks at state 3 are finished and are not checked again.
            if(taskList[index].state == 3) {
                return@let
            }
            val packName = taskList[index].currentPkgName
            packName ?: return@let
            // With needSeconds 0 the row is set to 2 here, but the check below still runs and its
            // result decides the final state.
            if(needSeconds == 0){
                taskList[index].state = 2
                ad.notifyItemChanged(index)
            }
            // Reaching needSeconds of use makes the task claimable at state 2, and a click on it
            // then opens the award screen.
            val reached = AppTryPlayManager.isAppTryPlayAllowed(packName,  needSeconds)
            if (reached) {
                taskList[index].state = 2
                ad.notifyItemChanged(index)
            } else {
                // Short of the target, five seconds of use still opens the award screen once with
                // zero coins; any shorter use only marks the row 4.
                val useSeconds = AppTryPlayManager.isAppTryPlayAllowed(packName, 5)
                if (useSeconds) {
                    if (awardShown) {
                        return@let
                    }
                    awardShown = true
                    taskList[index].state = 4
                    ad.notifyItemChanged(ad.selectedPosition)
                    val bundle = Bundle()
                    bundle.putInt("main_cur_coin", 0)
                    bundle.putString("main_carrier_type", "CPD_USEAPP")
                    openActivity(AwardActivity::class.java, bundle)
                } else {
                    taskList[index].state = 4
                    ad.notifyItemChanged(ad.selectedPosition)
                }
            }

        }
    }

    override fun onItemClick2(view: View?, position: Int) {
        // Branches on the clicked row's state, but cases 1 and 4 read the package from the
        // adapter's selectedPosition.
        when (taskList[position].state) {
            1 -> {
                // Without usage-stats access, the dialog for granting it is shown and nothing else
                // happens; clicks at state 4 skip this check.
                if(!NetworkUtils.hasUsageStats()) {
                    val activity = requireActivity()
                    AppTryPlayManager.showUsageAccessDialog(activity)
                    return
                }
                adapter?.let {
                    val packName = taskList[it.selectedPosition].currentPkgName
                    // A missing package ends the task at state 3 after a toast.
                    packName ?: run {
                        showToast("任务异常，请重试~")
                        taskList[it.selectedPosition].state = 3
                        it.notifyItemChanged(it.selectedPosition)
                    }
                    if (packName != null) {
                        // Check if the app is installed
                        if (NetworkUtils.isAppInstalled(activity!!, packName)) {

                            AppTryPlayManager.openAppUsageSettings(packName)
                        } else {
                            // An uninstalled app also closes the task at state 3, so it is not
                            // retried.
                            showToast("未找到当前APP、可能被卸载，请重试~")
                            taskList[it.selectedPosition].state = 3
                            it.notifyItemChanged(it.selectedPosition)
                        }
                    }
                }
            }
            2 -> {
                val bundle = Bundle()
                // Passes the row's coin and aid to AwardActivity, then marks the row 3 so a second
                // click only shows the completion toast.
                bundle.putInt("main_cur_coin", taskList[position].coin)
                adapter?.let {
                    bundle.putString("main_carrier_type", "CPD_USEAPP")
                }
                bundle.putString("main_aid", taskList[position].aid)
                openActivity(AwardActivity::class.java, bundle)
                taskList[position].state = 3
            }
            3 -> {
                showToast("当前任务已完成，试试其他任务吧！")
            }
            // Takes the same path as state 1 but without the usage-access check.
            4 -> {
                adapter?.let {
                    val packName = taskList[it.selectedPosition].currentPkgName
                    packName ?: run {
                        showToast("任务异常，请重试~")
                        taskList[it.selectedPosition].state = 3
                        it.notifyItemChanged(it.selectedPosition)
                    }
                    if (packName != null) {
                        // Check if the app is installed
                        if (NetworkUtils.isAppInstalled(activity!!, packName)) {

                            AppTryPlayManager.openAppUsageSettings(packName)
                        } else {
                            showToast("未找到当前APP、可能被卸载，请重试~")
                            taskList[it.selectedPosition].state = 3
                            it.notifyItemChanged(it.selectedPosition)
                        }
                    }
                }
            }
        }
    }
}
