/*
 * A vertical LinearLayout that stacks a thin horizontal progress bar above a WebView, with the
 * WebView filling the remaining height and all configuration done in the constructor. A
 * WebChromeClient drives the bar from load progress and copies page titles into the TextView given
 * to setWebTitle. A WebViewClient hands tel: links to the dialer. Callers use loadUrl, canGoBack
 * and goBack, and call destroyWebView when finished; after that canGoBack returns false and goBack
 * does nothing, but loadUrl throws.
 */
package com.seltalia.library.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.seltalia.beans.b.R

/**
 * 简单网页打开页面
 */
class BrowserLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var progressBar: ProgressBar? = null
    private var webView: WebView? = null
    /**
     * Kept so the tel: handler can start the dial activity.
     */
    private var context: Context? = null
    /**
     * Stays null until setWebTitle is called, so titles received before then are dropped.
     */
    private var titleView:TextView? = null
    private val progressHeight = 5


    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        orientation = VERTICAL
        // Inflated with a null root, so its size comes from the addView call below.
        progressBar = LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null) as ProgressBar
        progressBar!!.max = 100
        progressBar!!.progress = 0
        // COMPLEX_UNIT_PX returns the value unchanged, so the bar is 5 pixels tall whatever the
        // screen density.
        addView(progressBar, LayoutParams.MATCH_PARENT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
            progressHeight.toFloat(), resources.displayMetrics).toInt())
        webView = WebView(context)
        webView!!.settings.javaScriptEnabled = true
        webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView!!.settings.defaultTextEncodingName = "UTF-8"
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.settings.useWideViewPort = false
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.pluginState = WebSettings.PluginState.ON
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.displayZoomControls = false
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        try {
            webView!!.setLayerType(View.LAYER_TYPE_NONE, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        webView!!.settings.loadsImagesAutomatically = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With this mode, a page loaded over HTTPS does not load HTTP subresources.
            webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Scripts in file: pages get no access to other files or other origins, while file
            // access itself is enabled further down.
            webView!!.settings.allowUniversalAccessFromFileURLs = false
            webView!!.settings.allowFileAccessFromFileURLs = false
        }

        webView!!.settings.allowFileAccess = true

        // Height 0 with weight 1 makes the WebView take all height left under the progress bar.
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        addView(webView, params)

        //监控进度条
        webView!!.webChromeClient = object : WebChromeClient() {
            @Override
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Any value below 100 makes the bar visible again, so it reappears on each new
                // load and is hidden at 100.
                if (newProgress == 100) {
                    this@BrowserLayout.progressBar!!.visibility = View.GONE
                } else {
                    this@BrowserLayout.progressBar!!.visibility = View.VISIBLE
                    this@BrowserLayout.progressBar!!.progress = newProgress
                }

            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                titleView?.text = title;
            }
        }

        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Both branches of the tel: case return true, so the WebView never tries to load
                // the tel: URL even if starting the dialer fails; other URLs get the default
                // handling.
                return if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        this@BrowserLayout.context!!.startActivity(intent)
                        true
                    } catch (ex: Exception) {
                        true
                    }

                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

        }
    }

    fun canGoBack(): Boolean {
        return if (null != webView) {
            webView!!.canGoBack()
        } else {
            false
        }
    }


    /**
     * Requires the WebView's parent to be a ViewGroup; it is detached before destroy(), and the
     * field is cleared so the null-checked methods become no-ops.
     */
    fun destroyWebView() {
        if (null != webView) {
            (webView!!.parent as ViewGroup).removeView(webView)
            webView!!.removeAllViews()
            webView!!.destroy()
            webView = null
        }
    }

    fun goBack() {
        webView?.goBack()
    }

    fun getWebView() : WebView ?{
        return webView
    }

    fun loadUrl(url: String?) {
        // Throws a NullPointerException for a null url or after destroyWebView.
        webView!!.loadUrl(url!!)
    }

    fun setWebTitle(paramTitle: TextView?) {
        // Only titles received after this call are shown in the new view.
        titleView = paramTitle
    }

}
