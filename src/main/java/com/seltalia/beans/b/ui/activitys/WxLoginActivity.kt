/*
 * Runs the WeChat login screen, with a link to mobile login and an agreement line whose two linked
 * titles open WebActivity. Tapping the WeChat row checks that the client is installed and asks for
 * READ_PHONE_STATE. It then authorizes through ThirdPartyLogin, which reports back to onLogin as
 * this activity's LoginListener. onLogin turns the result into WXInfo JSON and passes it to
 * LoginPresenter, whose success callback arrives as onLoginSuccess through LoginView. The
 * presenter must be attached in initViews before any login, and it is detached in onDestroy. The
 * channel name read from the manifest changes behavior: for "share_beans", back does not close the
 * screen and a login success also opens MainActivity.
 */
package com.seltalia.beans.b.ui.activitys

import android.Manifest
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import rx.functions.Action1
import cc.ads.AppConfig2
import cc.ads.CallGate
import cc.ads.ChannelUtils
import cc.ads.JsonUtils
import cc.ads.LoginListener
import cc.ads.LoginPresenter
import cc.ads.LoginView
import cc.ads.ThirdPartyLogin
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.seltalia.beans.app.manager.AppInitManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.SpanUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.mvp.model.WXInfo
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.library.base.BaseAppCompatActivity
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.activity_wx_login.*
import java.util.HashMap

class WxLoginActivity : BaseActivity(), LoginView, View.OnClickListener, LoginListener {
    /**
     * Created lazily on first use, which is attachView in initViews.
     */
    private val loginPresenter: LoginPresenter by lazy { LoginPresenter() }
    /**
     * Receives this activity as its listener only when the WeChat row is tapped and the permission
     * is granted. The listener is cleared in onDestroy.
     */
    private val loginApi:ThirdPartyLogin by lazy { ThirdPartyLogin() }
    /**
     * Empty until initViews reads the "CHANNEL_NAME" meta value. Only equality with "share_beans"
     * is ever checked.
     */
    private var channelName = ""
    /**
     * Replaced with a new WXInfo on every onLogin call.
     */
    private var wxInfo: WXInfo?=null

    //初始化事件监听
    private fun initListener() {
        ivLoginBack.setOnClickListener(this)
        tvLoginMobile.setOnClickListener(this)
        rlLoginWx.setOnClickListener(this)
    }

    /**
     * Each setClickSpan call comes right after the append of the title it opens. Both spans pass a
     * web_title and web_url to WebActivity, and both draw their text in color_FF9837 without an
     * underline.
     */
    private fun initView() {
        tvLoginAgreement.let {
            val spanUtils = SpanUtils.with(tvLoginAgreement)
            spanUtils.append("《用户注册协议》")
            spanUtils.setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("web_title", getString(R.string.register_name))
                    bundle.putString("web_url", AppConfig2.instance.getRegisterUrl())
                    openActivity(WebActivity::class.java, bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@WxLoginActivity, R.color.color_FF9837)
                    ds.isUnderlineText = false
                }
            })
            spanUtils.append("、")
            spanUtils.append("《用户隐私协议》")
            spanUtils.setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("web_title", getString(R.string.privacy_name))
                    bundle.putString("web_url", AppConfig2.instance.getPrivacyUrl())
                    openActivity(WebActivity::class.java, bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@WxLoginActivity, R.color.color_FF9837)
                    ds.isUnderlineText = false
                }
            })
            spanUtils.append("与您的利益切身相关。请您注册前务必仔细阅读!点击登录即表示您同意并愿意遵守攒豆豆极速版协议")
            spanUtils.create()
        }
    }


    override fun onNeedBindAccount(mobile: String, wxOpenId: String, key: String) {

    }

    /**
     * Events are flushed and app managers initialized before any navigation. A user without a
     * cash-out goes to WithdrawActivity, and this screen closes. Otherwise the "share_beans"
     * channel also opens MainActivity, and every other channel simply closes this screen.
     */
    override fun onLoginSuccess() {
        EventManager.getInstance().flush()
        AppInitManager.init(applicationContext)
        showToast("登录成功")
        hideLoading()
        if (!UserManager.getInstance().hasCashOut()) {
            openActivity(WithdrawActivity::class.java)
            finish()
            return
        }
        if (TextUtils.equals(channelName, "share_beans")) {
            openActivity(MainActivity::class.java)
        }
        finish()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_wx_login

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode {
        return BaseAppCompatActivity.TransitionMode.BOTTOM
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    /**
     * The presenter is attached before any click can start a WeChat login. The channel name is
     * read here, before the back and success paths compare against it.
     */
    override fun initViews() {
        loginPresenter.attachView(this)
        channelName = ChannelUtils.getMetaValue(WenshuApplication.getContext(), "CHANNEL_NAME")
        initView()
        initListener()
    }

    /**
     * Every close, including the ones from onLoginSuccess and the back paths, slides out downward.
     * This matches the BOTTOM transition mode.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.push_bottom_out)
    }

    override fun onClick(v: View?) {
        // The click is ignored whenever CallGate.isFastClick returns true for the view id.
        if(CallGate.isFastClick(v?.id)) {
            return
        }
        // For example, on the "share_beans" channel the back icon does nothing, so the user must
        // log in to leave.
        when (v?.id) {
            R.id.ivLoginBack -> {
                if (!TextUtils.equals(channelName, "share_beans")) {
                    finish()
                }
            }
            R.id.tvLoginMobile -> {
                openActivity(MobileLoginActivity::class.java)
            }
            // A missing WeChat client stops the flow with a toast before any permission request. A
            // denied READ_PHONE_STATE shows the missing-permission dialog instead of authorizing.
            R.id.rlLoginWx -> {
                val wechat = ShareSDK.getPlatform(Wechat.NAME)
                if (!wechat.isClientValid) {
                    showToast("请先安装微信")
                    return
                }
                RxPermissions(this@WxLoginActivity)
                        .request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(object : Action1<Boolean> {
                            override fun call(aBoolean: Boolean) {
                                if (aBoolean) {
                                    loginApi.setListener(this@WxLoginActivity)
                                    loginApi.setPlatformName(Wechat.NAME)
                                    loginApi.authorize(this@WxLoginActivity)
                                } else {
                                    showMissingPermissionDialog("设备")
                                }
                            }
                        })
            }
        }
    }

    /**
     * Releases the listener set in onClick and the view attached in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginApi.setListener(null)
        loginPresenter.detachView()
    }

    /**
     * The back key is always consumed, so the system never finishes the activity on its own. Only
     * channels other than "share_beans" close it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.equals(channelName, "share_beans")) {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A missing key produces the string "null", since Kotlin's toString on a null Any? returns
     * "null". A sex value that is not numeric throws inside the try, so no login request is sent.
     * No request is sent while the activity is finishing, and the method returns false in every
     * case.
     */
    override fun onLogin(platformName: String?, res: HashMap<String, Any>): Boolean {
        try {
            wxInfo = WXInfo()
            wxInfo?.apply {
                unionid = res["unionid"].toString()
                openid = res["openid"].toString()
                province = res["province"].toString()
                city = res["city"].toString()
                country = res["country"].toString()
                headimgurl = res["headimgurl"].toString()
                nickname = res["nickname"].toString()
                sex = res["sex"].toString().toInt()
            }
            if (!isFinishing) {
                val jsonData = JsonUtils.toJson(wxInfo)
                loginPresenter.loginByWeChat(jsonData, "", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
