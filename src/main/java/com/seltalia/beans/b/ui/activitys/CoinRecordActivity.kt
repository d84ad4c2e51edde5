/*
 * Builds a coin-record list backed by a RecyclerView inside a pull-to-refresh layout. initViews
 * styles the header, wires the back button and refresh listener, sets up the adapter, then loads
 * data once. Each load and each pull-to-refresh call getData, which sends the coinRecords request
 * through ApiRequestManager. On a 200 status the shared records list is replaced and the adapter
 * told to redraw; any other status or a failure ends the refresh as failed and keeps the old rows.
 */
package com.seltalia.beans.b.ui.activitys

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import cc.ads.GoldRecordAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.bytedance.msdk.adapter.util.UIUtils
import com.seltalia.beans.app.manager.ApiRequestManager
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.BaseResponse
import com.seltalia.beans.b.mvp.model.GoldRecordBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.library.net.neterror.BaseSubscriber
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CoinRecordActivity : BaseActivity(), View.OnClickListener, OnRefreshListener {
    /**
     * The same list object is handed to the adapter, so it is changed in place and never swapped.
     */
    private val records: MutableList<GoldRecordBean.ListBean> = ArrayList()
    private var adapter: GoldRecordAdapter? = null

    override fun initViews() {
        findViewById<ConstraintLayout>(R.id.head_bg).background = ContextCompat.getDrawable(this, R.drawable.shape_head_bg_intvite)

        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back_white)
        // The same 18 dp value is converted once for each of the four sides of the back icon.
        findViewById<ImageView>(R.id.iv_left_icon).setPadding(UIUtils.dp2px(mContext, 18f), UIUtils.dp2px(mContext, 18f), UIUtils.dp2px(mContext, 18f), UIUtils.dp2px(mContext, 18f))
        findViewById<View>(R.id.v_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_title).text = "金币明细"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_drawcash).setOnRefreshListener(this)
        initRecycler()
        // The first load runs here; later ones come only from pull-to-refresh.
        getData()
    }

    private fun initRecycler() {
        // The adapter holds the records list, so the clear and addAll in getData show up after
        // notifyDataSetChanged.
        adapter = GoldRecordAdapter(this, records)
        findViewById<RecyclerView>(R.id.recy_drawcash).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recy_drawcash).adapter = adapter
    }

    /**
     * The success or failure of the refresh animation follows the response, so the spinner stops
     * on every path.
     */
    private fun getData() {
        ApiRequestManager.getInstance(baseApplication)
            .call(
                baseApplication.requestHelper.coinRecords,
                object : BaseSubscriber<BaseResponse<GoldRecordBean>>() {
                    override fun onNext(t: BaseResponse<GoldRecordBean>) {
                        // Only status 200 counts as success; any other code leaves the old rows in
                        // place.
                        if (t.status == 200) {
                            findViewById<SmartRefreshLayout>(R.id.srl_drawcash).finishRefresh(true)
                            // Clearing before addAll replaces the rows rather than adding them to
                            // the end, so refreshing twice does not duplicate entries.
                            records.clear()
                            records.addAll(t.data.list)
                            adapter?.notifyDataSetChanged()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.srl_drawcash).finishRefresh(false)
                        }
                    }
                    // A network or parse failure ends the refresh as failed without touching the
                    // list.
                    override fun onFailure(e: com.seltalia.library.net.neterror.Throwable) {
                        findViewById<SmartRefreshLayout>(R.id.srl_drawcash).finishRefresh(false)
                    }
                })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_icon -> {
                finish()
            }
            else -> {}
        }
    }

    /**
     * Pull-to-refresh runs the same request as the first load.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_drawcash_record
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }
}
