package com.seltalia.beans.b.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.ads.BaseFragment
import com.seltalia.beans.b.R

/**
 * The share-news page that WrapperActivity hosts for type 2. The host hides its own title bar for
 * this page, so the page brings its own; with showBack its back icon closes the host.
 */
class WzFragment(private val showBack: Boolean = false) : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_wz

    /**
     * Uses requireView, so this must run only once the fragment's view exists.
     */
    override fun initData() {
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_title).text = "分享资讯"
        root.findViewById<ImageView>(R.id.iv_left_icon).run {
            visibility = if (showBack) View.VISIBLE else View.GONE
            setImageResource(R.mipmap.ic_arrow_back)
            // finish closes the hosting activity. The icon stays gone unless showBack is set.
            setOnClickListener { activity?.finish() }
        }
    }
}
