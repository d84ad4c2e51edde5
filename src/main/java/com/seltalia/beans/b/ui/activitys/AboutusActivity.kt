/*
 * Builds an about screen that shows a version line and title, then wires clicks and long-clicks on
 * its views. initViews fills the texts and sets every listener. The back icon finishes the
 * activity, and the service and policy texts each open WebActivity with a title and URL passed in
 * a Bundle. Long-pressing the icon toasts two channel values, and long-pressing the version text
 * toasts the package name through the shared PackageNameClickListener.
 */
package com.seltalia.beans.b.ui.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.ads.AppConfig2
import cc.ads.ChannelUtils
import cc.ads.VersionUtils
import com.bytedance.hume.readapk.HumeSDK
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.app.utils.ToastUtils

@SuppressLint("SetTextI18n")
class AboutusActivity : BaseActivity(), View.OnClickListener {

    override fun initViews() {
        // The version line is the app name, then " v", then the version name read from
        // VersionUtils.
        findViewById<TextView>(R.id.tvAboutasVersion).text = getString(R.string.app_name) + " v" + VersionUtils.getVersionName(getContext())
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<ImageView>(R.id.ivAboutasIcon).setOnLongClickListener {
            // Puts the CHANNEL_NAME meta value and HumeSDK's channel in one toast, on two lines.
            ToastUtils.show(WenshuApplication.getContext(), "自有渠道：" +  ChannelUtils.getMetaValue(WenshuApplication.getContext(), "CHANNEL_NAME") + "\n" + " 头条渠道：" +  HumeSDK.getChannel(getContext()))
            // Returning true marks the long press as consumed.
            true
        }
        // The same singleton listener object is used here, so no new listener is made on each
        // call.
        findViewById<TextView>(R.id.tvAboutasVersion).setOnLongClickListener(  PackageNameClickListener )
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAboutasService).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAboutasPolicy).setOnClickListener(this)
    }


    /**
     * A null view gives a null id, so it falls to the empty else branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_icon -> {
                finish()
            }
            R.id.tvAboutasService -> {
                val bundle = Bundle()
                // The keys web_title and web_url carry the page title and URL to WebActivity; the
                // policy branch below uses the same keys.
                bundle.putString("web_title",getString(R.string.register_name))
                bundle.putString("web_url", AppConfig2.instance.getRegisterUrl())
                openActivity(WebActivity::class.java, bundle)
            }
            R.id.tvAboutasPolicy -> {
                val bundle = Bundle()
                bundle.putString("web_title",getString(R.string.privacy_name))
                bundle.putString("web_url", AppConfig2.instance.getPrivacyUrl())
                openActivity(WebActivity::class.java, bundle)
            }
            else -> {}
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aboutus
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }
}
