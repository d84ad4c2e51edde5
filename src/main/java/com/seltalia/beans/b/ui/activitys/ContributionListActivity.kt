/*
 * Shows a list of contribution entries passed in by the launching screen, or an empty-state image
 * and text when there are none. readExtras stores the ContributionBean from the Bundle, and
 * refreshList then reads it, so it relies on readExtras having run earlier. refreshList picks
 * between the list and the empty-state views and binds a new ContributionAdapter. initView styles
 * the header and wires the back icon to close the screen. No network call is made: the screen
 * shows only what the caller serialized under the "ContributionBean" key.
 */
package com.seltalia.beans.b.ui.activitys

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cc.ads.BaseView
import cc.ads.ContributionAdapter
import com.bytedance.msdk.adapter.util.UIUtils
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.ContributionBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_contribution_list.*
import java.io.Serializable

/**
 * 贡献列表
 */
class ContributionListActivity : BaseActivity(), BaseView, View.OnClickListener {
    private var contributionItems: MutableList<ContributionBean.ContributionList>? = null
    private var adapter: ContributionAdapter? = null
    private var contributionBean: ContributionBean? = null
    override fun readExtras(bundle: Bundle?) {
        super.readExtras(bundle)
        if (bundle != null) {
            // The key must match the one the caller used. A missing key leaves contributionBean
            // null, which refreshList treats as an empty list.
            val serializable: Serializable? = bundle.getSerializable("ContributionBean")
            if (serializable != null) {
                contributionBean = bundle.getSerializable("ContributionBean") as ContributionBean
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contribution_list
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun initViews() {
        refreshList()
        initView()
    }

    private fun refreshList() {
        // The safe calls and the Elvis default turn a null bean or a null list into 0. For
        // example, a bean whose contributionLists is null goes to the empty-state branch.
        var contributionSize = contributionBean?.contributionLists?.size ?: 0
        if (contributionSize > 0) {
            contributionItems = contributionBean?.contributionLists
            // The list is made visible again only if an earlier empty result had hidden it.
            if (rv_list.visibility == View.GONE) rv_list.visibility = View.VISIBLE
        } else {
            LogUtil2.logVerbose("getFriendsListSucListDatas==NULL")
            rv_list.visibility = View.GONE
            iv_icon_bg.visibility = View.VISIBLE
            tv_list_bg.visibility = View.VISIBLE
        }
        // The adapter is rebuilt on every call. In the empty branch, contributionItems keeps
        // whatever it held before, which is null on the first call.
        adapter = ContributionAdapter(mContext, contributionItems)
        rv_list.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    private fun initView() {
        head_bg.background = ContextCompat.getDrawable(this, R.drawable.shape_head_bg_intvite)
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back_white)
        iv_left_icon.setPadding(
            UIUtils.dp2px(mContext, 18f),
            UIUtils.dp2px(mContext, 18f),
            UIUtils.dp2px(mContext, 18f),
            UIUtils.dp2px(mContext, 18f)
        )
        v_line.visibility = View.GONE
        tv_title.setTextColor(Color.WHITE)
        tv_title.text = "好友榜"
        iv_left_icon.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
        }
    }
}
