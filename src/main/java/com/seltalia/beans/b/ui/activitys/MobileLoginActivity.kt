/*
 * Signs a user in with a phone number and an SMS code through a LoginPresenter, which initViews
 * attaches and onDestroy detaches. Sending a code starts a 60-second countdown on the send button,
 * driven by a Countdown runnable that reposts itself each second. The next button checks the
 * number and code, asks for the READ_PHONE_STATE permission and only then starts the login. The
 * presenter reports success through onLoginSuccess, which refreshes app state and opens
 * MainActivity.
 */
package com.seltalia.beans.b.ui.activitys

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cc.ads.CallGate
import cc.ads.LoginPresenter
import cc.ads.LoginView

import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.AppInitManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.ClearEditText
import com.seltalia.beans.app.utils.InputUtils
import com.seltalia.beans.app.utils.LogUtil2
import com.tbruyelle.rxpermissions.RxPermissions

class MobileLoginActivity : BaseActivity(), LoginView, View.OnClickListener {
    private var phone: String? = null
    private val loginPresenter by lazy { LoginPresenter() }
    /**
     * Remaining seconds before a new code may be sent. It is public so the nested Countdown can
     * decrement it.
     */
    var sendCountdown: Int = 0
    private var countdownTask: Runnable? = null

    override fun getLayoutId() = R.layout.activity_mobile_login

    override fun shouldSetBackground() = false

    override fun onNeedBindAccount(mobile: String, wxOpenId: String, key: String) {

    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginSendcode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginNext).setOnClickListener(this)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text="手机号登录"
        findViewById<ImageView>(R.id.iv_left_icon).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        InputUtils.showKeyboard(findViewById<ClearEditText>(R.id.etLoginMobile))
        phone = UserManager.getInstance().mobile
        if (!TextUtils.isEmpty(phone)) {
            findViewById<ClearEditText>(R.id.etLoginMobile).setText(phone)
            findViewById<EditText>(R.id.etLoginMobile).setSelection(phone!!.length+2)
        }
    }

    /**
     * Sets 60 seconds, disables the button and schedules the first tick one second later. A
     * missing button means no countdown runs, but the code request in onClick is still sent.
     */
    fun startCountdown() {
        sendCountdown = 60
        val sendSmsBtn=findViewById<TextView>(R.id.tvLoginSendcode)
        if (sendSmsBtn != null) {
            with(sendSmsBtn) {
                isEnabled = false
                text = "（" + sendCountdown + "）重新获取"
                countdownTask = Countdown(this, this@MobileLoginActivity)
                postDelayed(countdownTask, 1000)
            }
        }
    }

    /**
     * A nested class rather than an inner one, so it reaches the counter through the activity
     * reference it is given. Each run takes one off the counter. It reposts itself after 1000 ms
     * until the counter hits 0, then restores the label and enables the button. From 60 that takes
     * 60 ticks.
     */
    private class Countdown(private val view: TextView, private val activity: MobileLoginActivity) : Runnable {
        override fun run() {
            activity.sendCountdown--
            LogUtil2.logTagged("login", "login num:" + activity.sendCountdown)
            if (activity.sendCountdown == 0) {
                view.text = "重新获取"
                view.isEnabled = true
            } else {
                view.text = "（" + activity.sendCountdown + "）重新获取"
                view.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Flushes pending events and reruns AppInitManager.init for the signed-in user, then shows a
     * toast, hides the loading view and opens MainActivity. This activity is not finished here.
     */
    override fun onLoginSuccess() {
        EventManager.getInstance().flush()
        AppInitManager.init(applicationContext)
        showToast("登录成功")
        hideLoading()
        openActivity(MainActivity::class.java)
    }

    override fun onClick(v: View?) {
        // When CallGate.isFastClick returns true the click is dropped.
        if (CallGate.isFastClick(v?.id)) {
            return
        }
        when (v?.id) {
            R.id.tvLoginSendcode -> {
                val phone = findViewById<EditText>(R.id.etLoginMobile).text.toString().trim()
                // The 13-character minimum counts the text as typed, including any spaces. Spaces
                // are removed only when the number is handed to the presenter.
                if (phone.length < 13) {
                    showToast("请输入手机号")
                    return
                }
                // The countdown starts before the request is sent, so the button is disabled even
                // if the request later fails.
                startCountdown()
                loginPresenter.sendSmsVerifyCode(phone.replace(" ".toRegex(), ""))
            }
            R.id.tvLoginNext -> {
                val mobile = findViewById<EditText>(R.id.etLoginMobile).text.toString().trim()
                if (mobile.length < 13) {
                    showToast("请输入手机号")
                    return
                }

                val code = findViewById<EditText>(R.id.etLoginCode).text.toString().trim()
                if (code.length < 4) {
                    showToast("请输入验证码")
                    return
                }
                // The login call runs only once READ_PHONE_STATE is granted. If it is denied, a
                // missing-permission dialog for device access is shown and no login is attempted.
                RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe { granted ->
                    if (granted) {
                        // The two trailing arguments are passed as empty strings.
                        loginPresenter.loginByPhoneWithTrace(mobile.replace(" ".toRegex(), ""), code, "", "")
                    } else {
                        showMissingPermissionDialog("设备")
                    }
                }
            }
            R.id.iv_left_icon -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.detachView()
    }

    override fun initViews() {
        // Attached before the views are set up, so the presenter has its view before any click can
        // reach it.
        loginPresenter.attachView(this)
        initView()
        initListener()
    }

}
