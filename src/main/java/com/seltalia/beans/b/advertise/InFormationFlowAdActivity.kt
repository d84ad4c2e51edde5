/*
 * Shows one piggy express ad on its own screen and opens the reward screen when this screen goes
 * away. start() packs carrier type, type and coin into extras, which readExtras reads back under
 * the same keys. initViews then finds the container and loads the ad. The load and render
 * callbacks both move the delivered ad view into the container, and onDestroy clears the container
 * before the reward screen is launched.
 */
package com.seltalia.beans.b.advertise

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cc.ads.AppManager
import cc.ads.BaseView
import cc.ads.EmptyBasePresenter
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.RewardActivity
import com.seltalia.beans.b.ui.activitys.base.BaseActivity

class InFormationFlowAdActivity : BaseActivity(), BaseView {
    private var coin = 0
    private var adContainer: FrameLayout? = null
    private var carrierType: String? = ""
    private var type: String? = ""
    private val presenter: EmptyBasePresenter by lazy { EmptyBasePresenter() }

    private fun loadAd() {
        // Both success callbacks use the same placement steps, so a view reported through either
        // one is shown; a null carrierType is sent as an empty string.
        ExpressAdManager.loadPiggyAd(object : ExpressAdCallback {
            override fun loadSuccess(expressContainer: FrameLayout?) {
                if (isFinishing) {
                    return
                }
                if (expressContainer != null) {
                    // A view can have only one parent, so the ad view is detached first; addView
                    // would throw otherwise.
                    ViewUtils.removeFromParent(expressContainer)
                    adContainer?.removeAllViews()
                    adContainer?.addView(expressContainer)
                    // The extra image changes only after an ad view is placed, and it follows the
                    // UserManager flag.
                    findViewById<ImageView>(R.id.image_shredded_hair).visibility = if (UserManager.getInstance().isShowShreddedHair()) View.VISIBLE else View.GONE
                }
            }

            override fun loadFail() {
                // This runs before the finishing check, so the piggy source is asked to preload
                // even while the screen is closing.
                ExpressAdManager.closePiggyAd("PIGGY_VEDIO")
                if (isFinishing) {
                    return
                }
            }

            override fun renderSuccess(express: FrameLayout?): Boolean {
                if (isFinishing) {
                    return false
                }
                if (express != null) {
                    ViewUtils.removeFromParent(express)
                    adContainer?.removeAllViews()
                    adContainer?.addView(express)
                    findViewById<ImageView>(R.id.image_shredded_hair).visibility = if (UserManager.getInstance().isShowShreddedHair()) View.VISIBLE else View.GONE
                    // Returns true only when a view was placed; a finishing screen or a null view
                    // gives false.
                    return true
                }
                return false
            }
        }, carrierType ?: "", type)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_information_flow
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun readExtras(bundle: Bundle?) {
        super.readExtras(bundle)
        bundle?.let {
            // Missing keys fall back to empty strings and 0; a null bundle leaves the fields at
            // their initial values.
            carrierType = it.getString("main_carrier_type", "")
            type = it.getString("TYPE", "")
            coin = it.getInt("main_cur_coin", 0)
        }
    }

    /**
     * The reward screen opens on every destroy except a configuration change, whether the ad
     * loaded, failed or was closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // With the reference dropped, any later adContainer?. calls in the callbacks do nothing.
        adContainer?.removeAllViews()
        adContainer = null
        if (!isChangingConfigurations) {
            RewardActivity.Launcher.launch(carrierType ?: "", type ?: "", coin, true)
        }
    }

    override fun initViews() {
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        presenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad)
        loadAd()
        findViewById<ImageView>(R.id.tv_close).setOnClickListener {
            finish()
        }
    }

    companion object {
        fun start(carrierType: String, type: String, coin: Int) {
            // Nothing starts when there is no current activity; starting from an activity context
            // needs no new-task flag.
            AppManager.getAppManager().currentActivity?.let {
                Bundle().let { bundle ->
                    bundle.putString("main_carrier_type", carrierType)
                    bundle.putString("TYPE", type)
                    bundle.putInt("main_cur_coin", coin)
                    val intent = Intent(it, InFormationFlowAdActivity::class.java)
                    intent.putExtras(bundle)
                    it.startActivity(intent)
                }
            }
        }
    }
}
