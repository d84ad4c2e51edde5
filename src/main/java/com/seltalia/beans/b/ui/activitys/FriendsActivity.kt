/*
 * Shows two tabs of friend lists, direct and indirect, each a RecyclerView inside a ViewPager,
 * filled by FriendHallPresenter through the FriendHallView callbacks. initViews attaches the
 * presenter before it builds the pagers and starts the first load of the direct list. The indirect
 * list is fetched only when its tab is selected while empty. Pull-to-refresh reloads whichever tab
 * is current. Each callback ends the refresh indicator and then clears and refills the list
 * already handed to that tab's adapter, instead of replacing it.
 */
package com.seltalia.beans.b.ui.activitys

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cc.ads.FriendHallPresenter
import cc.ads.FriendHallView
import cc.ads.FriendsPagerAdapter
import cc.ads.InvitedAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.FriendHallMsgBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_friends.*

class FriendsActivity : BaseActivity(), View.OnClickListener, FriendHallView, OnRefreshListener {
    private var pagerAdapter: FriendsPagerAdapter? = null
    private var directAdapter: InvitedAdapter? = null
    private var indirectAdapter: InvitedAdapter? = null
    // Created on first use in initViews; attachView must run before any load call there.
    private val friendHallPresenter: FriendHallPresenter by lazy { FriendHallPresenter() }
    // Index 0 holds the direct list and index 1 the indirect list, matching the tab titles and the
    // page positions tested in onPageSelected and onRefresh.
    private val recyclerViews: MutableList<RecyclerView> = ArrayList()
    private val directFriends: MutableList<FriendHallMsgBean.ListBean> = ArrayList()
    private val indirectFriends: MutableList<FriendHallMsgBean.ListBean> = ArrayList()
    override fun shouldSetBackground() = false

    override fun getLayoutId() = R.layout.activity_friends

    override fun initViews() {
        tv_title.text = "亲友团详情"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        friendHallPresenter.attachView(this)
        initListener()
        initPagers()
        friendHallPresenter.loadFriendHallMsg()
    }

    private fun initPagers() {
        // Inflated with no parent and cast directly, so the root of item_friends_recy must itself
        // be a RecyclerView.
        val recycleView1 = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        val recycleView2 = View.inflate(mContext, R.layout.item_friends_recy, null) as RecyclerView
        recycleView1.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        recycleView2.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        directAdapter = InvitedAdapter(mContext, directFriends)
        indirectAdapter = InvitedAdapter(mContext, indirectFriends)
        recycleView1.adapter = directAdapter
        recycleView2.adapter = indirectAdapter
        recyclerViews.add(recycleView1)
        recyclerViews.add(recycleView2)
        val tabTitles = arrayListOf("直接亲友", "间接亲友")
        pagerAdapter = FriendsPagerAdapter(tabTitles, recyclerViews)
        view_pager_friends.adapter = pagerAdapter
        view_pager_friends.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Load a tab's list only the first time it is shown empty
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    if (directFriends.size <= 0) {
                        friendHallPresenter.loadFriendHallMsg()
                    }
                } else {
                    // Any position other than 0 is treated as the indirect tab; if the last
                    // indirect load returned no rows, each return to this tab loads again.
                    if (indirectFriends.size <= 0) {
                        friendHallPresenter.loadHallEntries()
                    }
                }
            }

        })
        // Must follow setting the adapter, since the tabs take their titles and count from the
        // pager adapter.
        tab_friends.setupWithViewPager(view_pager_friends)
    }

    private fun initListener() {
        iv_left_icon.setOnClickListener(this)
        srl_my.setOnRefreshListener(this)
    }

    override fun showFriendInfo(invitedMsg: FriendHallMsgBean) {
        // Called for every load, including the first load and tab-selection loads, not only for
        // pull-to-refresh.
        srl_my.finishRefresh(true)
        directFriends.clear()
        directFriends.addAll(invitedMsg.list)
        directAdapter?.notifyDataSetChanged()
    }

    override fun showInvitedList(invitedMsg: FriendHallMsgBean) {
        srl_my.finishRefresh(true)
        indirectFriends.clear()
        indirectFriends.addAll(invitedMsg.list)
        indirectAdapter?.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val sid = UserManager.getInstance().userId
        // With an empty user id no load is started.
        if (sid.isNotEmpty()) {
            if (view_pager_friends.currentItem == 0) {
                friendHallPresenter.loadFriendHallMsg()
            } else {
                friendHallPresenter.loadHallEntries()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initViews.
        friendHallPresenter.detachView()
    }
}
