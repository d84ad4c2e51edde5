/*
 * Shows four full-screen guide images in a ViewPager and, on the last page, fades in a start
 * button that marks the guide as seen and moves on. initView builds one ImageView per guideImages
 * entry, in order. pageChangeListener keeps the page indicator in step and shows or hides the
 * button. navigateNext writes a flag tied to the stored version, then opens either WxLoginActivity
 * or MainActivity.
 */
package com.seltalia.beans.b.ui.activitys

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import cc.ads.ChannelUtils
import cc.ads.ViewListPagerAdapter
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.manager.TrayManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity() {

    override fun shouldSetBackground() = false

    override fun getLayoutId() = R.layout.activity_guide

    // One AnimatorSet is reused each time the last page is reached, and it is cancelled in
    // onDestroy.
    private val animatorSet by lazy { AnimatorSet() }

    private val pageViews = ArrayList<View>()
    private val guideImages = intArrayOf(R.mipmap.bg_guide1, R.mipmap.bg_guide2, R.mipmap.bg_guide3,
            R.mipmap.bg_guide4)

    private fun navigateNext() {
        val version = TrayManager.instance
                .getInt("custom_version", 0)
        // The key joins "isfirstenter" with the stored custom_version; for example, version 3
        // gives "isfirstenter3", and an unset version gives "isfirstenter0".
        TrayManager.instance.putBoolean("isfirstenter" + version, false)
        // WxLoginActivity is chosen only when the CHANNEL_NAME meta value equals "share_beans" and
        // the user is not temporary. Only that branch finishes this activity.
        if (TextUtils.equals(ChannelUtils.getMetaValue(WenshuApplication.getContext(), "CHANNEL_NAME"), "share_beans")
                && !UserManager.getInstance().isTempUser) {
            startActivityAndFinish(WxLoginActivity::class.java)

        } else {
            openActivity(MainActivity::class.java)
        }
    }

    override fun initViews() {
        initView()
        btn_guide_start.setOnClickListener {
            navigateNext()
        }
    }

    private fun initView() {
        // Cleared first so that a repeated call does not add the pages twice.
        pageViews.clear()
        guideImages.forEach {
            val imageView = ImageView(this)
            imageView.setBackgroundResource(it)
            pageViews.add(imageView)
        }
        val guideAdapter = ViewListPagerAdapter(pageViews)
        vp_guide_viewpager.apply {
            adapter = guideAdapter
            addOnPageChangeListener(pageChangeListener)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            pageIndicatorView.selection = position
            // With four images, position 3 is the last page.
            if (position == pageViews.size - 1) {
                // Fades the button from transparent to opaque over 1500 ms, and this replays on
                // every arrival at the last page.
                val alphaAnimator = ObjectAnimator.ofFloat(btn_guide_start, "alpha", 0f, 1f)
                alphaAnimator.repeatCount = 0
                animatorSet.play(alphaAnimator)
                animatorSet.duration = 1500
                animatorSet.start()
                btn_guide_start.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the button's layout space.
                btn_guide_start.visibility = View.INVISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet.cancel()
    }
}
