package com.seltalia.beans.b.ui.activitys

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.DownloadApkManager
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.app.utils.ActivityCleaner
import com.seltalia.library.widgets.BrowserLayout
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity(), View.OnClickListener {

    // Set only by readExtras and read by initViews, where its content decides whether the page is
    // downloaded, handed to another app or loaded here.
    private var url: String? = null
    private var title : String ? = null

    override fun getLayoutId() = R.layout.activity_web

    override fun shouldSetBackground() = false

    // With a null bundle both fields stay null, so initViews takes the empty-URL branch and closes
    // the screen; a missing key gives the default title or an empty URL.
    override fun readExtras(it: Bundle?) {
        super.readExtras(it)
        if (it != null) {
            title = it.getString("web_title","推荐")
            url = it.getString("web_url","")
        }
    }

    override fun initViews() {
        //开始加载页面
        val pb_web = findViewById<ProgressBar>(R.id.pb_web)
        pb_web.progress = 0

        // A null or empty title falls back to the same default text that readExtras uses.
        if (TextUtils.isEmpty(title)) {
            tv_activity_title.text = "推荐"
        } else {
            tv_activity_title.text = title
        }
        if (!TextUtils.isEmpty(url) && url!!.contains(".apk")) {
            DownloadApkManager.getInstance().startDownload(this, url!!)
            // Returning here skips the click listener setup at the end of initViews.
            return
        }
        if (!TextUtils.isEmpty(url) && url!!.contains("pgyer")) {
            //外网下载链接
            var uri = Uri.parse(url)
            var intent = Intent(Intent.ACTION_VIEW, uri)
            // This startActivity has no try/catch, unlike the one for in-page links.
            startActivity(intent)
            finish()
            return
        }
        if (!TextUtils.isEmpty(url)) {
            // The client applies the same rules to links clicked inside the page and also hands
            // the weixin and alipays payment URLs to outside apps.
            browser_layout.getWebView()?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    if (url.contains(".apk")) {
                        DownloadApkManager.getInstance().startDownload(this@WebActivity, url)
                        return true
                    } else if (url.contains("pgyer") ||
                        url.contains("weixin://wap/pay") ||
                        url.contains("alipays://platformapi/startApp")
                    ) {
                        //外网下载链接
                        var uri = Uri.parse(url)
                        var intent = Intent(Intent.ACTION_VIEW, uri)
                        // If no app handles the URL, the exception is swallowed; the method still
                        // returns true, so nothing loads.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    } else {
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
            browser_layout.loadUrl(url!!)
        } else {
            // An empty URL shows a toast and finishes, but the listeners below are still set.
            showToast("获取URL地址失败")
            finish()
        }
        tv_activity_back.setOnClickListener(this)
        iv_activity_quit.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_activity_back -> finish()
            // This view steps back through the page history first, as the hardware back key does
            // in onKeyDown, and finishes only when no history is left.
            R.id.iv_activity_quit -> {
                if (browser_layout != null
                    && browser_layout.canGoBack()
                ) {
                    browser_layout.goBack()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Any running download is cancelled before the activity is torn down.
        DownloadApkManager.getInstance().cancelDownload()
        super.onDestroy()
        ActivityCleaner.clearCache(context)
        if (browser_layout != null) {
            browser_layout.destroyDrawingCache()
            browser_layout.destroyWebView()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && browser_layout.canGoBack()) {
            browser_layout.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen calls the manager's install step
        // again.
        DownloadApkManager.getInstance().installAfterPermissionGranted()
    }

}
