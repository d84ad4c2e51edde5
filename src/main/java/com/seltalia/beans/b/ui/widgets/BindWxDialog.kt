/*
 * Shows a modal prompt that binds the user's WeChat account. Tapping the button checks that the
 * WeChat client is installed, then starts third-party authorization with this dialog as the
 * listener. onLogin packs the returned profile into a WXInfo, serializes it to JSON and passes it
 * with the openid to the SettingsPresenter's bindWechat. The presenter's success callback shows a
 * toast and dismisses. The presenter is attached in the constructor, and dismiss detaches it and
 * clears the login listener.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import cc.ads.CallGate
import cc.ads.JsonUtils
import cc.ads.LoginListener
import cc.ads.SettingsPresenter
import cc.ads.ThirdPartyLogin
import cc.ads.UserMsgView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.mvp.model.DrawcashBean
import com.seltalia.beans.b.mvp.model.WXInfo
import java.util.HashMap

open class BindWxDialog : Dialog, LoginListener, UserMsgView, View.OnClickListener {
    private var loginApi: ThirdPartyLogin? = null
    private var settingsPresenter: SettingsPresenter? = null
    private var wxInfo: WXInfo? = null

    override fun getBaseApplication(): WenshuApplication {
        return WenshuApplication.getContext() as WenshuApplication
    }

    /**
     * Centers the dialog at full width and makes it modal. It cannot be cancelled, outside touches
     * are ignored, and the key listener returns true for Back, so that key is consumed.
     */
    constructor(context: Activity) : super(context, R.style.dialog) {
        setContentView(R.layout.dialog_bindwx)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom // 添加动画
        window!!.attributes = lp // 将属性设置给窗体
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK })
        findViewById<View>(R.id.btn_dialogper_next).setOnClickListener(this)
        loginApi = ThirdPartyLogin()
        settingsPresenter = SettingsPresenter()
        if (settingsPresenter != null) {
            settingsPresenter!!.attachView(this)
        }
    }

    /**
     * Calls super first, then unsets this dialog as the login listener and detaches it as the
     * presenter's view.
     */
    override fun dismiss() {
        super.dismiss()
        if (loginApi != null) {
            loginApi!!.setListener(null as LoginListener?)
        }
        if (settingsPresenter != null) {
            settingsPresenter!!.detachView()
        }
    }

    override fun getUserTaskMsgSuc(data: DrawcashBean) {}
    /**
     * Reached after a successful bindWechat. Closing here also runs the cleanup in dismiss.
     */
    override fun editUserMsgSuc() {
        ToastUtils.show(context, "微信绑定成功")
        dismiss()
    }

    override fun showLoading(msg: String?) {}
    override fun hideLoading() {
    }

    override fun onClick(v: View) {
        // a true result means this click is to be ignored
        if (CallGate.isFastClick(v.id)) return;
        when (v.id) {
            R.id.btn_dialogper_next -> {
                val plat: Platform = ShareSDK.getPlatform(Wechat.NAME)
                // Authorization starts only when the WeChat client is installed; otherwise the
                // user gets a toast and nothing else happens.
                if (!plat.isClientValid()) {
                    showToast("请先安装微信")
                    return
                }
                if (loginApi != null) {
                    // The listener is set just before authorize so that the result comes back to
                    // onLogin.
                    loginApi!!.setListener(this)
                    loginApi!!.setPlatformName(Wechat.NAME)
                    loginApi!!.authorize(context)
                }
            }
            else -> {

            }
        }
    }

    override fun showToast(toast: String?) {
        ToastUtils.show(context, toast)
    }

    override fun onLogin(platform: String?, res: HashMap<String, Any?>): Boolean {
        try {
            wxInfo = WXInfo()
            if (wxInfo != null) {
                // String concatenation turns a missing key into the text "null" instead of
                // failing. For example, no province entry gives province "null".
                wxInfo!!.unionid = "" + res["unionid"]
                wxInfo!!.openid = "" + res["openid"]
                wxInfo!!.province = "" + res["province"]
                wxInfo!!.city = "" + res["city"]
                wxInfo!!.country = "" + res["country"]
                wxInfo!!.headimgurl = "" + res["headimgurl"]
                wxInfo!!.nickname = "" + res["nickname"]
                val s = "" + res["sex"]
                // sex must parse as an Int. A non-numeric value throws, the catch prints the stack
                // trace, and bindWechat is skipped.
                wxInfo!!.sex = s.toInt()
            }
            if (settingsPresenter != null) {
                val openid = res["openid"].toString()
                val wxInfoStr = JsonUtils.toJson(wxInfo)
                settingsPresenter!!.bindWechat(openid, wxInfoStr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns false whether or not the bind request was sent.
        return false
    }
    /**
     * Starts the given activity from the dialog's context, adding the bundle as extras only when
     * it is non-null.
     */
    protected fun readyGo(clazz: Class<*>, bundle: Bundle?) {
        val intent = Intent(context, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        context.startActivity(intent)
    }

}
