/*
 * Lists the user's cash-out records fetched from the server, and reloads them on pull-to-refresh.
 * initViews wires the back icon and the refresh listener, builds the RecyclerView over the records
 * list, and then sends the first request. Each later pull calls getData again. getData clears and
 * refills the same list instance the adapter was given, then notifies it, instead of building a
 * new adapter. The refresh indicator is closed on every outcome: success, a non-200 status, or
 * failure.
 */
package com.seltalia.beans.b.ui.activitys

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import cc.ads.DrawcashAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.DrawcashRecordBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.library.net.neterror.BaseSubscriber
import kotlinx.android.synthetic.main.activity_drawcash_record.*

/**
 * 提现记录
 */
class DrawcashRecordActivity : BaseActivity(), View.OnClickListener, OnRefreshListener {
    private var adapter: DrawcashAdapter? = null

    // This single list instance is handed to DrawcashAdapter once. After that it is only cleared
    // and refilled, never reassigned.
    private val records = mutableListOf<DrawcashRecordBean.RecordsBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_drawcash_record
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    private fun setupRecycler() {
        // The divider is added once here, since setupRecycler runs only from initViews.
        recy_drawcash.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        adapter = DrawcashAdapter(this, records)

        recy_drawcash.adapter = adapter
    }

    private fun getData() {
        ApiRequestManager.getInstance(baseApplication)
            .call(
                baseApplication.requestHelper.getCashOutRecords(),
                object : BaseSubscriber<BaseResponse<DrawcashRecordBean>>() {
                    override fun onNext(t: BaseResponse<DrawcashRecordBean>) {
                        // Only status 200 counts as success. Any other status leaves the records
                        // already on screen and ends the refresh as failed.
                        if (t.status == 200) {
                            srl_drawcash.finishRefresh(true)
                            // Clearing before addAll replaces the list rather than appending, so
                            // repeated pulls never show duplicate rows.
                            records.clear()
                            records.addAll(t.data.records)

                            adapter?.notifyDataSetChanged()
                        } else {
                            srl_drawcash.finishRefresh(false)
                        }
                    }

                    override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                        // Request failures also end the refresh animation, so the pull header does
                        // not stay spinning.
                        srl_drawcash.finishRefresh(false)
                    }

                })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
        }
    }

    override fun initViews() {
        tv_title.text = "提现记录"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener(this)

        srl_drawcash.setOnRefreshListener(this)//刷新监听

        setupRecycler()
        getData()
    }
}
