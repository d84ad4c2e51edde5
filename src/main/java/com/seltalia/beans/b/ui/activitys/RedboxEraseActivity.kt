/*
 * Hosts a JS-bridge web page and turns the result that page reports into an award screen.
 * initViews sets the title bar and back button, then initWebView loads a page whose URL carries
 * the fixed carrier type and the user's token, and registers the getEraseResult handler. When the
 * page calls that handler, the reported coin amount and the carrier type are bundled and
 * AwardActivity is opened, unless this screen is already finishing. onDestroy detaches and
 * destroys the web view.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.ImageView
import android.widget.TextView
import cc.ads.JsonUtils
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.TurntableBean
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.app.utils.LogUtil2

class RedboxEraseActivity : BaseActivity(), View.OnClickListener {

    private val userManager: UserManager by lazy {
        UserManager.getInstance()
    }


    /**
     * This value is sent both as the page's carrierType query parameter and as main_carrier_type
     * in the award extras, so the page and the award screen see the same value.
     */
    private val carrierType = "TURN_VEDIOCHALLENGE"

    private fun loadTurnUrl() {
        var url: String
        val userManager: UserManager = this.userManager
        val tokenId = userManager.tokenId
        // The base comes from the h5.base.url system property, with a built-in default when that
        // property is unset. The path and query are appended directly, so the base must end with a
        // slash: a base ending in "/" yields
        // ".../hang/tcard.html?carrierType=TURN_VEDIOCHALLENGE&token=<token>".
        url = System.getProperty("h5.base.url", "https://h5.example/") + "hang/tcard.html?carrierType=" + carrierType + "&token=" + tokenId
        // the token is left out of the log
        LogUtil2.logTagged("getTurnUrl", url.substringBefore("&token="))
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).loadUrl(url)
    }

    private fun initWebView() {
        loadTurnUrl()
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).setDefaultHandler(DefaultHandler())
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).webChromeClient = WebChromeClient()
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).setOnLongClickListener(LongClickConsumer)
        // The page invokes this named handler with a JSON string, and the coin count parsed from
        // it becomes main_cur_coin for the award screen.
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).registerHandler("getEraseResult", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // This guard stops a result that arrives while the activity is closing from
                // opening a new screen.
                if (!this@RedboxEraseActivity.isFinishing) {
                    val turntableBean  = JsonUtils.fromJson(data, TurntableBean::class.java)
                    val copyBundle = Bundle()
                    copyBundle.putInt("main_cur_coin", turntableBean.getCoin())
                    copyBundle.putString("main_carrier_type", carrierType)
                    openActivity(AwardActivity::class.java, copyBundle)
                }
            }

        })
        // Bridge messages sent without a handler name are shown as a toast. This is the last
        // default handler set here, so it is the one in place once setup ends.
        findViewById<BridgeWebView>(R.id.blEarseRedWebview).setDefaultHandler(object : DefaultHandler() {
            override fun handler(data: String, function: CallBackFunction) {
                this@RedboxEraseActivity.showToast(data)
            }
        })
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_erase_redbox

    }

    override fun initViews() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "现金刮刮乐"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        initListener()
        initWebView()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_left_icon) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(findViewById<View>(R.id.blEarseRedWebview) != null){
            val parent = findViewById<BridgeWebView>(R.id.blEarseRedWebview).parent as ViewGroup
            parent.removeView(findViewById<BridgeWebView>(R.id.blEarseRedWebview))
            findViewById<BridgeWebView>(R.id.blEarseRedWebview).removeAllViews()
            findViewById<BridgeWebView>(R.id.blEarseRedWebview).destroy()
        }
    }

    /**
     * Returning true marks every long press as handled, so the web view does no further long-press
     * handling.
     */
    private object LongClickConsumer : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            return true
        }

    }
}
