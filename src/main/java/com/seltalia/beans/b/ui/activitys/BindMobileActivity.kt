/*
 * Runs a bind-mobile screen in which the user enters a phone number and a code, then logs in
 * through LoginPresenter. initViews attaches this activity to the presenter, pre-fills the stored
 * mobile and wires clicks. Send-code starts a 60-second countdown that CountdownRunnable drives
 * through the public countdown field, then asks the presenter to send a code. Next asks for
 * READ_PHONE_STATE and only calls loginByPhone once it is granted. onLoginSuccess closes the
 * screen, and onDestroy detaches the presenter.
 */
package com.seltalia.beans.b.ui.activitys

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.ads.CallGate
import cc.ads.LoginPresenter
import cc.ads.LoginView
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.InputUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.ClearEditText
import com.tbruyelle.rxpermissions.RxPermissions

class BindMobileActivity : BaseActivity(), LoginView, View.OnClickListener {
    /**
     * Seconds left before the code can be requested again; CountdownRunnable reads and decrements
     * it, so it must stay visible outside the class.
     */
    var countdown = 0
    private var countdownTask: Runnable? = null
    /**
     * Built on first use, which is the attachView call in initViews.
     */
    private val presenter by lazy { LoginPresenter() }
    private var phone: String? = null

    override fun initViews() {
        // Attached before any listener is set, so the presenter has a view before the first click.
        presenter.attachView(this)
        initView()
        initListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_mobile
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    private fun initListener() {

        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginSendcode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginNext).setOnClickListener(this)

    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "绑定手机号"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        InputUtils.showKeyboard(findViewById(R.id.etLoginMobile))
        phone = UserManager.getInstance().mobile
        if (!TextUtils.isEmpty(phone)) {
            findViewById<ClearEditText>(R.id.etLoginMobile).setText(phone)
            // The cursor position adds 2 to the stored number's length, which matches the
            // 13-character check used below.
            findViewById<ClearEditText>(R.id.etLoginMobile).setSelection(phone!!.length + 2)
        }
    }

    override fun onNeedBindAccount(mobile: String, wxOpenId: String, key: String) {}

    /**
     * Called by the presenter when the login succeeds; the screen toasts, hides loading and
     * finishes.
     */
    override fun onLoginSuccess() {
        showToast("绑定成功")
        hideLoading()
        finish()
    }

    override fun onClick(view: View?) {
        // CallGate.isFastClick returning true ends the click here, so a gated click runs no branch at
        // all.
        if (CallGate.isFastClick(view?.id)) return
        when (view?.id) {
            R.id.iv_left_icon -> finish()

            R.id.tvLoginSendcode -> {
                var mobile = findViewById<ClearEditText>(R.id.etLoginMobile).text.toString().trim()
                // The length is checked before spaces are removed, so spaces in the field count
                // toward 13; for example "138 0000 0000" passes, then becomes 11 digits.
                if (mobile.length < 13) {
                    showToast("请输入手机号")
                    return
                }
                // The countdown starts before the request is sent, so the button is disabled at
                // once.
                startCountdown()
                mobile = mobile.replace(" ".toRegex(), "")
                presenter.sendVerifyCode(mobile)
            }

            R.id.tvLoginNext -> {
                var mobile = findViewById<ClearEditText>(R.id.etLoginMobile).text.toString().trim()
                if (mobile.length < 13) {
                    showToast("请输入手机号")
                    return
                }
                val code = findViewById<ClearEditText>(R.id.etLoginCode).text.toString().trim()
                if (code.length < 4) {
                    showToast("请输入验证码")
                    return
                }
                // Login runs only when READ_PHONE_STATE is granted; on denial a missing-permission
                // dialog is shown and no login call is made.
                RxPermissions(this)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe { granted ->
                        if (granted) {
                            mobile = mobile.replace(" ".toRegex(), "")
                            presenter.loginByPhone(mobile, code)
                        } else {
                            showMissingPermissionDialog("设备")
                        }
                    }
            }
        }
    }

    /**
     * Sets 60 seconds, disables the button and shows "（60）", then posts CountdownRunnable to run
     * after one second, which counts down from there.
     */
    fun startCountdown() {
        countdown = 60
        val textView = findViewById<TextView>(R.id.tvLoginSendcode)
        // If the view is not found, nothing is changed apart from the counter.
        textView?.let { view ->
            view.isEnabled = false
            view.text = "（${countdown}）重新获取"
            countdownTask = CountdownRunnable(view,this)
            view.postDelayed(countdownTask, 1000)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
