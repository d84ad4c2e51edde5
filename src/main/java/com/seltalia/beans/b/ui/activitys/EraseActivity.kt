/*
 * Hosts a scratch-card web page in a JS-bridge WebView and turns each result the page reports into
 * a rewarded-video flow. The page calls the "getEraseResult" handler with JSON carrying a coin
 * amount and a key. requestVideoAd checks click throttling, the remaining daily video count and
 * AdManager's ad-wall state before asking AdManager to show an ad. Its failure paths open
 * AwardActivity with the coin, carrier type and key. Leaving through the back icon or the back key
 * first sends "eraseCancel" to the page, and onDestroy detaches and destroys the WebView.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import cc.ads.AppConfig
import cc.ads.CallGate
import cc.ads.JsonUtils
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.hjq.toast.ToastUtils
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.b.R
import com.seltalia.beans.b.mvp.model.TurntableBean
import com.seltalia.beans.b.mvp.model.VideoAdingBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import kotlinx.android.synthetic.main.activity_erase.*

/**
 * 刮刮乐页面
 */
class EraseActivity : BaseActivity(), View.OnClickListener {
    private val userManager by lazy { UserManager.getInstance() }
    // The same carrier type goes into the page URL's query and into every ad request started from
    // this screen.
    private val carrierType = "CHALLENGE_CARD"
    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_erase
    }

    /**
     * 取消事件
     */
    private fun sendCancelEvent() {
        blEarseWebview.callHandler("eraseCancel", "") {}
    }

    /**
     * 刷新事件
     */
    private fun sendRefreshEvent() {
        blEarseWebview.callHandler("eraseRefresh", "") {}
    }

    private fun requestVideoAd(curCoin: Int, adCarrierType: String, extraId: String) {
        // Calls that come in quickly are dropped, as judged by CallGate and keyed on the title
        // view's id rather than on any clicked view.
        if (CallGate.isFastClick(tv_title.id)) return
        // A count of zero or below stops the flow with a toast before any ad is requested.
        if (AppConfig.remainingVideoCount <= 0) {
            showToast("今日视频已看完，请明天再来吧")
            return
        }
        // When canShowAdWall returns true, the request stops with a busy toast instead of showing
        // an ad.
        if (AdManager.instance.canShowAdWall()) {
            ToastUtils.show("活动太火爆了，请稍候再试~~")
            return
        }
        VideoAdingBean().also {
            it.carrierType = adCarrierType
            it.curCoin = curCoin
            it.extraId = extraId
        }
        AdManager.instance.showAd(this@EraseActivity, adCarrierType, object : BaseAdEventListener() {

            // This flag is kept per listener: onAdLoad sets it, and onAdReward asks NoPreAdManager
            // for an ad only while it is still false.
            private var rewarded = false
            override fun onAdLoad() {
                rewarded = true
            }

            override fun onAdReward() {
                if (!rewarded) NoPreAdManager.showAd(
                    this@EraseActivity,
                    adCarrierType,
                    curCoin,
                    extraId,
                    object : BaseAdCallback() {
                        override fun onAdShow() {

                        }
                        override fun onAdClose() {
                            // After the NoPreAdManager ad closes, the busy toast is shown only
                            // when canShowAdWall is false.
                            if (AdManager.instance.canShowAdWall()) {
                                return
                            }
                            ToastUtils.show("活动太火爆了，请稍候再试。")
                        }

                        // An error from the NoPreAdManager ad leads to the same AwardActivity
                        // launch as onAdFail, with the same extras.
                        override fun onAdError() {
                            Bundle().also {
                                it.putInt("main_cur_coin", curCoin)
                                it.putString("main_carrier_type", adCarrierType)
                                it.putString("main_extra_id", extraId)
                                openActivity(AwardActivity::class.java, it)
                            }
                        }
                    }
                )
            }

            override fun onAdFail() {
                // The extras carry the page's coin amount, the carrier type and the page's key
                // under the main_* keys.
                Bundle().also {
                    it.putInt("main_cur_coin", curCoin)
                    it.putString("main_carrier_type", adCarrierType)
                    it.putString("main_extra_id", extraId)
                    openActivity(AwardActivity::class.java, it)
                }
            }
        }, curCoin, extraId)
    }

    private fun loadTurntableUrl() {
        // The base URL comes from the "h5.base.url" system property, with a built-in fallback. For
        // example, the query becomes ?carrierType=CHALLENGE_CARD&token=<the user's token>.
        val turntableUrl = System.getProperty("h5.base.url", "https://h5.example/") + "hang/gcard.html?carrierType=${carrierType}&token=${userManager.tokenId}"
        // the token is left out of the log
        LogUtil2.logTagged("getTurnUrl", turntableUrl.substringBefore("&token="))
        blEarseWebview.loadUrl(
            turntableUrl
        )
    }

    private fun setupWebView() {
        // The page load is started before the handlers are registered below.
        loadTurntableUrl()
        blEarseWebview.setDefaultHandler(DefaultHandler())
        blEarseWebview.webChromeClient = WebChromeClient()
        // 去掉长按事件
        blEarseWebview.setOnLongClickListener { true }
        blEarseWebview.registerHandler("getEraseResult", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Results that arrive while the activity is finishing are ignored, so no ad or
                // award screen starts from a screen that is closing.
                if (!isFinishing) {
                    // The data must be TurntableBean JSON. Its coin and key feed the ad request,
                    // and the page is told to refresh right away without waiting for the ad's
                    // outcome.
                    val turntableBean: TurntableBean = JsonUtils.fromJson(data, TurntableBean::class.java)
                    requestVideoAd(turntableBean.coin, carrierType, turntableBean.key)
                    sendRefreshEvent()
                }
            }
        })

        // This replaces the DefaultHandler set earlier, so page messages sent without a handler
        // name are shown as a toast.
        blEarseWebview.setDefaultHandler(object : DefaultHandler() {
            override fun handler(data: String, function: CallBackFunction) {
                showToast(data)
            }
        })

    }
    override fun initViews() {
        tv_title.text = "刮刮乐"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        initListener()
        setupWebView()
    }

    private fun initListener() {
        iv_left_icon.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left_icon -> {
                sendCancelEvent()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = blEarseWebview
        if (webView != null) {
            (webView.parent as ViewGroup).removeView(webView)
            webView.removeAllViews()
            webView.destroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here so that the page receives eraseCancel before the activity
        // closes, the same as with the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendCancelEvent()
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
