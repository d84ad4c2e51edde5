/*
 * Shows a result screen with the coins just earned, the current coin balance with a converted
 * amount, an express ad, and a back image revealed when a three-second countdown ends.
 * Launcher.launch starts it from the current foreground activity with four extras. readExtras
 * copies these extras into fields, which initView then uses to request coin data from the
 * presenter. The presenter answers through onCoinLoaded, and loadAd moves the ad view into
 * adContainer.
 */
package com.seltalia.beans.b.ui.activitys

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cc.ads.AppManager
import cc.ads.CoinView
import cc.ads.RewardPresenter
import com.seltalia.beans.ad.express.ExpressAdCallback
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.app.utils.SpanUtils
import com.seltalia.beans.app.utils.ViewUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.CoinMsgBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.library.base.BaseAppCompatActivity
import java.math.BigDecimal

class RewardActivity : BaseActivity(), CoinView, View.OnClickListener {

    private var countDownTimer: CountDownTimerSupport? = null
    /**
     * adContainer is set in initViews before loadAd runs and is nulled in onDestroy. Ad callbacks
     * reach it only through safe calls, so they add nothing before it is assigned or after
     * teardown.
     */
    private var adContainer: FrameLayout? = null
    private var type: String? = null
    private var curCoin = 0

    companion object Launcher {

        /**
         * When AppManager has no current activity, this does nothing at all, not even closing the
         * money ad. The extra keys used here must match those read in readExtras.
         */
        fun launch(carrierType: String, type: String, coin: Int, isLoadGoldCoins: Boolean) {
            val appManager = AppManager.getAppManager()
            appManager.currentActivity?.let { context ->
                val bundle = Bundle()
                bundle.putString("main_carrier_type", carrierType)
                bundle.putString("type", type)
                bundle.putInt("main_cur_coin", coin)
                bundle.putBoolean("isLoadGoldCoins", isLoadGoldCoins)
                val intent = Intent(context, RewardActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
                ExpressAdManager.closeMoneyAd(carrierType)
            }
        }
    }

    private fun loadAd() {
        try {
            ExpressAdManager.loadMoneyAd(object : ExpressAdCallback {
                override fun loadSuccess(layout: FrameLayout?) {
                    if (isFinishing) {
                        return
                    }
                    layout?.apply {
                        // The ad view is detached from any earlier parent first, because Android
                        // refuses to add a view that still has one. The container is emptied so
                        // that only one ad is shown.
                        ViewUtils.removeFromParent(layout)
                        adContainer?.removeAllViews()
                        adContainer?.addView(layout)
                    }
                }

                override fun loadFail() {
                }

                // This also reveals image_shredded_hair and moves the rendered layout in the same
                // way as loadSuccess; false is returned on every path.
                override fun renderSuccess(layout: FrameLayout?): Boolean {
                    if (isFinishing) {
                        return false
                    }
                    findViewById<ImageView>(R.id.image_shredded_hair).visibility = View.VISIBLE
                    layout?.apply {
                        ViewUtils.removeFromParent(layout)
                        adContainer?.removeAllViews()
                        adContainer?.addView(layout)
                    }
                    return false
                }

            }, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startCountDown() {
        // The countdown runs three seconds in one-second steps. Each tick shows whole seconds by
        // integer division, so 2400 ms left displays 2.
        countDownTimer = CountDownTimerSupport(3000, 1000)
        countDownTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // the text is updated even while finishing
                isFinishing
                findViewById<TextView>(R.id.tvAwardBack)?.text =
                    (millisUntilFinished / 1000).toString()
            }

            // Reveals the back image, which is the only view whose click finishes this screen, and
            // hides the countdown text.
            override fun onFinish() {
                if (!isFinishing) {
                    findViewById<ImageView>(R.id.ivAwardBack)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAwardBack)?.visibility = View.GONE
                }
            }
        })
        countDownTimer?.start()
    }

    private var carrierType: String? = ""
    private var loadGoldCoins = true
    /**
     * This must run before initViews, because initView reads these fields. With a null bundle the
     * defaults stay in place: an empty carrier, coin loading on, and zero coins.
     */
    override fun readExtras(bundle: Bundle?) {
        super.readExtras(bundle)
        // 使用 bundle 中的数据
        bundle?.let {
            carrierType = it.getString("main_carrier_type", "")
            type = it.getString("type", "")
            loadGoldCoins = it.getBoolean("isLoadGoldCoins", true)
            curCoin = it.getInt("main_cur_coin", 0)
        }
    }

    private val presenter: RewardPresenter by lazy {
        RewardPresenter()
    }

    fun initView() {
        // Coin data is requested only when isLoadGoldCoins was true, sending the carrier type, a
        // fixed VEDIO ad type and type as turntableKey. requestCoin is sent in every case.
        if (loadGoldCoins) {
            val map: HashMap<String, Any?> = HashMap()
            map["carrierType"] = carrierType
            map["adtype"] = "VEDIO"
            map["turntableKey"] = type
            LogUtil2.logError("sdfsdf", map.toString())
            presenter.requestCoinData(map)
        }
        presenter.requestCoin()
        // Only PIGGY_VEDIO fills the content text. With curCoin 50 it reads "50金币" in the
        // highlight colour followed by "已到账"; other carriers keep the layout's text.
        when (carrierType) {
            "PIGGY_VEDIO" -> {
                val spanUtils = SpanUtils()
                spanUtils.append("$curCoin" + "金币")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_ED4D40))
                spanUtils.append("已到账")
                val spannableString = spanUtils.create()
                findViewById<TextView>(R.id.tvAwardContent).text = spannableString
            }
        }
    }

    override fun onCoinLoaded(data: CoinMsgBean) {
        val coins = data.getCoin().toString()
        // The coin total is divided by 10000 and cut, not rounded, to two decimals, so 12345
        // becomes 1.2345 and then 1.23. Dividing by 10000 always gives a finite decimal, so
        // calling divide without a rounding mode cannot throw here.
        val allcoinBig = BigDecimal(coins)
        val rateBig = BigDecimal("10000")
        val result: String = allcoinBig.divide(rateBig).setScale(2, BigDecimal.ROUND_DOWN).toString()
        val textView = findViewById<TextView>(R.id.tvAwardCash)
        val spannable =
            SpanUtils().setForegroundColor(ContextCompat.getColor(this, R.color.gray)).setFontSize(20)
                .append("(当前金币数：")
                .append(coins).append("≈")
                .append("$result").append("元)")
                .create()
        textView.text = spannable
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivAwardBack -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adContainer?.removeAllViews()
        adContainer = null
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reward
    }

    override fun initViews() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The presenter is attached before initView issues its requests, and adContainer is looked
        // up before loadAd can fill it.
        presenter.attachView(this)
        adContainer = findViewById(R.id.fl_ad_award)
        initView()
        startCountDown()
        loadAd()
        initListener()
    }

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode {
        return BaseAppCompatActivity.TransitionMode.SCALE

    }

    override fun isSwipeBackEnabled(): Boolean {
        return true

    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivAwardBack).setOnClickListener(this)
    }


}
