/*
 * Shows the account settings screen as a list of rows built from one shared item layout, plus a
 * logout button. Setup fills the rows from UserManager, and onResume fills the phone and WeChat
 * rows again. onClick routes each tap to a dialog, another activity or WeChat authorization. The
 * WeChat path runs from ThirdPartyLogin.authorize to onLogin, which passes the parsed profile to
 * SettingsPresenter.bindWechat. The presenter reports back through editUserMsgSuc and
 * getUserTaskMsgSuc, so it has to be attached in initViews before any click.
 */
package com.seltalia.beans.b.ui.activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cc.ads.AppConfig2
import cc.ads.AppManager
import cc.ads.CallGate
import cc.ads.JsonUtils
import cc.ads.LoginListener
import cc.ads.SettingsPresenter
import cc.ads.ThirdPartyLogin
import cc.ads.UserMsgView

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.hjq.toast.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.mvp.model.DrawcashBean
import com.seltalia.beans.b.mvp.model.WXInfo
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.CustomDialogAsApple
import com.seltalia.beans.b.ui.widgets.DialogListener
import com.seltalia.beans.b.ui.widgets.DialogUtils
import com.seltalia.beans.app.utils.ActivityCleaner
import com.seltalia.beans.app.utils.SpanUtils

/**
 * The activity plays three roles: click listener for every row, LoginListener for ThirdPartyLogin,
 * and the UserMsgView the presenter reports to. All three share the wxInfo field and the row
 * views.
 */
class SettingsActivity : BaseActivity(),View.OnClickListener,
LoginListener,UserMsgView {


    /**
     * Read at setup, on every click and on every resume, so the rows show whatever the shared user
     * state holds at that moment.
     */
    private val userManager by lazy { UserManager.getInstance() }

    /**
     * Lazy, so it is first created in initViews, where the view gets attached to it.
     */
    private val settingsPresenter by lazy { SettingsPresenter() }
    /**
     * Only used by the WeChat row, which points its listener at this activity right before
     * authorize.
     */
    private val loginApi by lazy { ThirdPartyLogin() }
    /**
     * Stays null until a WeChat login result arrives in onLogin, and it is only read there to
     * build the JSON sent to the presenter.
     */
    private var wxInfo:WXInfo? = null
    /**
     * Here the left button confirms and the right one cancels, the reverse of
     * showClearCacheDialog. Either button dismisses the dialog first, and only the left one logs
     * out.
     */
    private fun showLogoutDialog(){
        val dialog = CustomDialogAsApple(getContext(),object: DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {

                dialog?.dismiss()
                if (view?.id == R.id.dialog_btn_left) {
                    // User data is cleared before MainActivity is notified, so showMoneyTab runs
                    // after the cleared state is in place.
                    UserManager.getInstance().clearUser()
                    // let the running MainActivity react to the logout
                    for (activity in AppManager.getActivityStack()) {
                        if (activity is MainActivity) {
                            activity.showMoneyTab()
                            // Only the first MainActivity found on the stack is notified.
                            break
                        }
                    }
                    // Resetting the agreement flag and reopening MainActivity happen 200 ms later
                    // on the main thread. Until then isAgreed keeps its old value.
                    Handler(Looper.getMainLooper()).postDelayed({
                        AppConfig2.instance.isAgreed = false
                        openActivity(MainActivity::class.java)

                    }, 200)
                }
            }
        }
        )
        dialog.setContent("确定要退出登录吗？")
        dialog.setLeft("确定")
        dialog.setRight("取消")
        dialog.show()
    }
    /**
     * The support address is shown in the accent colour. The single button both copies it and
     * starts a mail app, so this dialog has no plain cancel.
     */
    private fun showCancelAccountDialog(){
        val builder = SpanUtils()
            .append("注销账户请发送邮件到\n")
            .append("support@app.example")
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_FF9837))
            .create()
        DialogUtils.showDialog(this, builder, "提示", "确定",object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()

                val mEmailAddress="support@app.example"
                // Runs in this order: copy to the clipboard, show the toast, then open the
                // chooser. The address stays on the clipboard even if the user backs out of the
                // chooser.
                copyToClipboard(mEmailAddress)
                ToastUtils.show("邮箱已经复制到您的剪切板上!")
                val data: Uri = Uri.parse("mailto:$mEmailAddress")
                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mail
                // addresses.
                val intent = Intent(Intent.ACTION_SENDTO, data)
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    mEmailAddress
                )
                // Prefills a subject and a body template with blank lines for the account ID,
                // WeChat ID and phone number.
                intent.putExtra(Intent.EXTRA_SUBJECT, "申请注销账户")
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "申请注销账户ID：\n申请注销账户微信号：\n申请注销账户手机号：\n"
                )
                startActivity(Intent.createChooser(intent, "选择邮箱"))

            }
        })

    }
    /**
     * After clearing, the size label is set straight to 0KB instead of being measured again with
     * getCacheSize.
     */
    private fun showClearCacheDialog(){
        val dialog = CustomDialogAsApple(getContext(),object: DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
                if (view?.id == R.id.dialog_btn_right) {

                    ActivityCleaner.clearCache(getContext())
                    // The size text sits in the cache row's own tv_right, so the lookup goes
                    // through item_cleanCache.
                    findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_right).text="0KB"
                }
            }
        }
        )
        dialog.setTitle("提示")
        dialog.setContent("确定清除缓存吗?")
        dialog.setLeft("取消")
        dialog.setRight("确定")
        dialog.show()
    }
    /**
     * Replaces whatever the primary clip held. The label only describes the clip; the copied text
     * is the argument.
     */
    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)
    }
    /**
     * Every row includes the same item layout, so tv_title, tv_right and iv_right repeat across
     * rows. Each one is reached through its row container, which is why CutPasteId is suppressed.
     */
    @SuppressLint("CutPasteId")
    private fun initItemViews() {

        // btn_switch is hidden for non-temporary users here and again at the end of initItemViews
        // together with item_cancel, so both checks give the same result.
        if (!userManager.isTempUser()){
            findViewById<Button>(R.id.btn_switch).visibility=View.GONE
        }
        // This lookup starts at the window root and returns the first tv_title it finds. The row
        // titles below are set through their containers instead.
        findViewById<TextView>(R.id.tv_title).text="设置"
        findViewById<ImageView>(R.id.iv_left_icon).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<View>(R.id.item_phone).setOnClickListener(this)
        findViewById<View>(R.id.item_wechat).setOnClickListener(this)
        findViewById<View>(R.id.item_cleanCache).setOnClickListener(this)
        findViewById<View>(R.id.item_userAgree).setOnClickListener(this)
        findViewById<View>(R.id.item_privacyAgree).setOnClickListener(this)
        findViewById<View>(R.id.item_aboutUs).setOnClickListener(this)
        findViewById<View>(R.id.item_feedBack).setOnClickListener(this)
        findViewById<View>(R.id.item_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_switch).setOnClickListener(this)
        //初始化  item手机号
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_title).text="手机号"
        // setCompoundDrawables draws with the drawable's current bounds, so each icon is given 56
        // by 56 pixel bounds first. Without them the bounds stay empty and the icon does not
        // appear.
        val drawable = ContextCompat.getDrawable(this, R.mipmap.icon_settings_tel)
        drawable?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawable,
            null,
            null,
            null
        )
        // Value rows show the tv_right text and hide the iv_right arrow. The link rows further
        // down do the reverse.
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).visibility=View.VISIBLE
        findViewById<View>(R.id.item_phone).findViewById<ImageView>(R.id.iv_right).visibility=View.GONE
        // onResume sets the same phone and WeChat text again.
        if(userManager.getMobile().isNotEmpty()){
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text=userManager.getMobile()
        }else{
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text="未绑定"
        }
        //初始化  item微信昵称

        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_title).text="微信昵称"
        val drawableWeChat = ContextCompat.getDrawable(this, R.mipmap.icon_settings_wechat)
        drawableWeChat?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableWeChat,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).visibility=View.VISIBLE
        findViewById<View>(R.id.item_wechat).findViewById<ImageView>(R.id.iv_right).visibility=View.GONE
        // Whether WeChat counts as authorized is judged by the openId, but the text shown is
        // wxName.
        if(userManager.getWxOpenId().isNotEmpty()){
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text=userManager.wxName
        }else{
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text="未授权"
        }


        //初始化  item邀请码
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_title).text="攒豆豆极速版ID"
        val drawableInvite = ContextCompat.getDrawable(this, R.mipmap.icon_settings_invite)
        drawableInvite?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableInvite,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_right).visibility=View.VISIBLE
        findViewById<View>(R.id.item_invitedCode).findViewById<ImageView>(R.id.iv_right).visibility=View.GONE
        // Display only: this row never gets a click listener, so taps on it do not reach onClick.
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_right).text=UserManager.getInstance().codeId


        //初始化  item清理缓存
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_title).text="清理缓存"
        val drawableClean = ContextCompat.getDrawable(this, R.mipmap.icon_settings_clean)
        drawableClean?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableClean,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_right).visibility=View.VISIBLE
        findViewById<View>(R.id.item_cleanCache).findViewById<ImageView>(R.id.iv_right).visibility=View.GONE
        // The size is computed once here. Afterwards it only changes through the clear-cache
        // dialog.
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_right).text=ActivityCleaner.getCacheSize(this)


        //初始化  item服务协议
        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.tv_title).text="服务协议"
        val drawableUserAgree = ContextCompat.getDrawable(this, R.mipmap.icon_settings_user)
        drawableUserAgree?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableUserAgree,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.tv_right).visibility=View.GONE
        findViewById<View>(R.id.item_userAgree).findViewById<ImageView>(R.id.iv_right).visibility=View.VISIBLE


        //初始化  item隐私协议
        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.tv_title).text="隐私协议"
        val drawablePrivacy = ContextCompat.getDrawable(this, R.mipmap.icon_settings_privacy)
        drawablePrivacy?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawablePrivacy,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.tv_right).visibility=View.GONE
        findViewById<View>(R.id.item_privacyAgree).findViewById<ImageView>(R.id.iv_right).visibility=View.VISIBLE


        //初始化  item关于我们
        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.tv_title).text="关于我们"
        val drawableAbout= ContextCompat.getDrawable(this, R.mipmap.icon_settings_about)
        drawableAbout?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableAbout,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.tv_right).visibility=View.GONE
        findViewById<View>(R.id.item_aboutUs).findViewById<ImageView>(R.id.iv_right).visibility=View.VISIBLE


        //初始化  item问题反馈
        findViewById<View>(R.id.item_feedBack).findViewById<TextView>(R.id.tv_title).text="问题反馈"
        val drawableFeedBack= ContextCompat.getDrawable(this, R.mipmap.icon_settings_feedback)
        drawableFeedBack?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_feedBack).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableFeedBack,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_feedBack).findViewById<TextView>(R.id.tv_right).visibility=View.GONE
        findViewById<View>(R.id.item_feedBack).findViewById<ImageView>(R.id.iv_right).visibility=View.VISIBLE


        //初始化  item注销账号
        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.tv_title).text="注销账号"
        val drawableCancel= ContextCompat.getDrawable(this, R.mipmap.icon_settings_cancel)
        drawableCancel?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.tv_title).setCompoundDrawables(
            drawableCancel,
            null,
            null,
            null
        )
        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.tv_right).visibility=View.GONE
        findViewById<View>(R.id.item_cancel).findViewById<ImageView>(R.id.iv_right).visibility=View.VISIBLE
        if (!userManager.isTempUser()){
            findViewById<View>(R.id.item_cancel).visibility=View.GONE
            findViewById<Button>(R.id.btn_switch).visibility=View.GONE
        }
    }


    override fun initViews() {

        // The view must be attached before initItemViews and before any click can reach the presenter,
        // since its callbacks land on this activity as UserMsgView.
        settingsPresenter.attachView(this)
        initItemViews()
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {

        return  R.layout.activity_settings
    }

    /**
     * Presenter callback for a successful edit. It shows the authorization toast and asks the
     * presenter for fresh user info.
     */
    override fun editUserMsgSuc() {
        showToast("微信授权成功")
        settingsPresenter.refreshUserInfo()
    }

    /**
     * Writes nickName into the WeChat row only and leaves UserManager unchanged. If an openId is
     * stored, the next onResume overwrites this text with userManager.wxName.
     */
    override fun getUserTaskMsgSuc(data: DrawcashBean) {
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text= data.nickName
    }

    override fun onClick(v: View?) {
        // CallGate.isFastClick returning true means the click is swallowed before any branch runs, so
        // every item in this screen shares the same gate; a branch added to the when below is
        // gated too.
        if(CallGate.isFastClick(v?.id))return
        // Ids that match no branch are ignored.
        when(v?.id){

            R.id.iv_left_icon ->onBackPressed()//返回
            // Non-temporary users open WxLoginActivity. Temporary users open BindMobileActivity
            // only while no phone is bound, so a tap from a temporary user with a phone does
            // nothing.
            R.id.item_phone ->{
                //item1  手机号
                if (!userManager.isTempUser()){
                    openActivity(WxLoginActivity::class.java)
                }else{
                    if(userManager.getMobile().isEmpty()){
                        openActivity(BindMobileActivity::class.java)
                    }
                }
            }
            R.id.item_wechat ->{
                //item2  微信昵称
                if(userManager.getWxOpenId().isEmpty()) {
                    val wechat = ShareSDK.getPlatform(Wechat.NAME)
                    if (!wechat.isClientValid) {
                        showToast("请先安装微信")
                        // This return leaves onClick entirely, not just this when branch.
                        return
                    }
                    // The listener has to be set before authorize so the result comes back to
                    // onLogin.
                    loginApi.setListener(this)
                    loginApi.setPlatformName(Wechat.NAME)
                    loginApi.authorize(this)
                }
            }
            R.id.item_cleanCache ->{
                //item3  清理缓存
                showClearCacheDialog()
            }


            R.id.item_userAgree ->{
                //item4  服务协议
                val bundle = Bundle().apply {
                    putString("web_title", getString(R.string.register_name))
                    putString("web_url", AppConfig2.instance.getRegisterUrl())
                }
                openActivity(WebActivity::class.java,bundle)
            }
            R.id.item_privacyAgree ->{
                //item5  隐私协议
                val bundle = Bundle().apply {
                    putString("web_title", getString(R.string.privacy_name))
                    putString("web_url", AppConfig2.instance.getPrivacyUrl())
                }
                openActivity(WebActivity::class.java,bundle)
            }
            R.id.item_aboutUs ->{
                //item6  关于我们
                openActivity(AboutusActivity::class.java)
            }
            R.id.item_feedBack ->{
                //item7  问题反馈
                openActivity(FeedbackActivity::class.java)
            }
            R.id.item_cancel ->{
                //item8  注销账号
                showCancelAccountDialog()

            }
            R.id.btn_switch ->{
                //退出登录
                showLogoutDialog()
            }
        }
    }




    /**
     * Copies the WeChat profile map into a new WXInfo. Because Any?.toString() turns a missing key
     * into the text "null", absent string fields are stored as "null" instead of failing.
     */
    override fun onLogin(platform: String?, res: HashMap<String, Any>): Boolean {
        try {
            val info = WXInfo()
            wxInfo = info
            info.unionid = res.get("unionid").toString()
            info.openid = res.get("openid").toString()
            info.province = res.get("province").toString()
            info.city = res.get("city").toString()
            info.country = res.get("country").toString()
            info.headimgurl = res.get("headimgurl").toString()
            info.nickname = res.get("nickname").toString()
            // A sex value of 1 becomes "1" and parses to 1. A missing value becomes "null",
            // parseInt throws, and the catch swallows it, so nothing is bound.
            info.sex = Integer.parseInt("" + res.get("sex"))
            // Binding is skipped if the activity is already finishing, but wxInfo still keeps the
            // parsed profile.
            if (!isFinishing) {

                val openId = res.get("openid").toString()
                // The openId is sent on its own and also inside the JSON of the whole profile.
                val res1: String = JsonUtils.toJson(wxInfo)
                settingsPresenter.bindWechat(openId,res1)

            }

        } catch (e:Exception) {
            e.printStackTrace()
        }


        // Every path returns false, including the one after an exception.
        return false
    }

    /**
     * Re-reads the phone and WeChat state each time the screen comes back to the front, so changes
     * made while another screen was showing appear here.
     */
    override fun onResume() {
        super.onResume()

        //item1  手机号
        if(userManager.getMobile().isNotEmpty()){
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text=userManager.getMobile()
        }else{
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text="未绑定"
        }
        //item2  微信昵称
        if(userManager.getWxOpenId().isNotEmpty()){
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text=userManager.wxName
        }else{
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text="未授权"
        }
    }

}
