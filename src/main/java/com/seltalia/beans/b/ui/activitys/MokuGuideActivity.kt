/*
 * Shows a guide image in portrait that closes when the image is tapped; it opens with the bottom
 * transition, and each call to finish plays the bottom-out exit animation.
 */
package com.seltalia.beans.b.ui.activitys

import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.library.base.BaseAppCompatActivity

class MokuGuideActivity : BaseActivity(), View.OnClickListener {

    /**
     * The exit animation is set right after super.finish so that it is used for this close;
     * passing 0 as the enter animation leaves the screen underneath unanimated.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dialog_bottom_out)
    }


    override fun onClick(view: View?) {
        finish()
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_moku_guide
    }

    override fun initViews() {
        // Portrait is locked on every API level except exactly 26, where the requested orientation
        // is left unchanged.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        initListener()
    }

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode {
        return BaseAppCompatActivity.TransitionMode.BOTTOM
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.ivMokuGuide).setOnClickListener(this)

    }
}
