/*
 * Hosts a single VideoFragment in R.id.fragment_container and switches child fragments through tab
 * selection. initData calls initView, which reuses a VideoFragment already in the container or
 * builds one, adds it and records it as currentFragment. switchFragment then hides that fragment
 * before it shows or adds the target. Hide and visibility-hint changes reach the child only while
 * tab 0 is selected.
 */
package com.seltalia.beans.b.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cc.ads.BaseFragment
import cc.ads.ViewMotionListener
import com.androidkun.xtablayout.XTabLayout
import com.seltalia.beans.b.R

class MainMoneyFragment : BaseFragment(), XTabLayout.OnTabSelectedListener {

    private var videoFragment: Fragment? = null

    private var highlightListener: ViewMotionListener? = null
    /**
     * switchFragment hides this before showing another fragment, so initView must have set it
     * before any tab switch.
     */
    private var currentFragment: Fragment? = null

    /**
     * Only index 0 lets hide and visibility-hint changes pass through to the video fragment.
     */
    private var selectedTabIndex = 0

    override fun getLayoutId(): Int = R.layout.fragment_main_money

    override fun onTabReselected(tab: XTabLayout.Tab) {
    }

    override fun onTabUnselected(tab: XTabLayout.Tab) {
    }

    override fun onTabSelected(tab: XTabLayout.Tab) {
        if (tab.position == 0) {
            if (videoFragment == null) {
                videoFragment = VideoFragment()
            }
            switchFragment(childFragmentManager, this.videoFragment!!, "FRAGMENT_TAG_VIDEO")
        }
        selectedTabIndex = tab.position
    }

    private fun switchFragment(fragmentManager: FragmentManager, targetFragment: Fragment, tag: String) {
        // Selecting the fragment already shown, such as tab 0 right after initView, makes no
        // transaction.
        if (currentFragment == targetFragment) {
            return
        }
        val beginTransaction = fragmentManager.beginTransaction()
        // A target that is already added, or whose tag the manager already knows, is only shown;
        // otherwise it is added under the tag.
        if (targetFragment.isAdded || fragmentManager.findFragmentByTag(tag) != null) {
            beginTransaction.hide(currentFragment!!).show(targetFragment).commitAllowingStateLoss()
        } else {
            beginTransaction.hide(currentFragment!!).add(R.id.fragment_container, targetFragment, tag).commitAllowingStateLoss()
        }
        // Runs the commit at once, so isAdded and findFragmentByTag reflect it on the next switch.
        fragmentManager.executePendingTransactions()
        currentFragment = targetFragment
    }

    private fun initView() {
        // Only the fragment created or restored here gets the highlight listener and lazy loading.
        // The one created in onTabSelected does not.
        if (videoFragment == null) {
            // When the container already holds a VideoFragment after a restore, reusing it avoids
            // adding a second one.
            val restored = childFragmentManager.findFragmentById(R.id.fragment_container) as? VideoFragment
            videoFragment = (restored ?: VideoFragment()).apply {
                this.setRedboxHelper(highlightListener)
                this.setLazyLoad(true)
            }
        }
        if (!videoFragment!!.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.fragment_container, videoFragment!!).commitAllowingStateLoss()
        }
        currentFragment = videoFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        initView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        (videoFragment as VideoFragment).setRedboxPending(isFragmentVisible)
        if (selectedTabIndex == 0) {
            videoFragment?.onHiddenChanged(hidden)
        }
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (selectedTabIndex == 0) {
            videoFragment?.setUserVisibleHint(isVisibleToUser)
        }
    }

    /**
     * Must be called before initData, because initView hands the listener to the fragment only
     * when it creates or restores it.
     */
    fun setHighlightListener(highlightListener: ViewMotionListener) {
        this.highlightListener = highlightListener
    }
}
