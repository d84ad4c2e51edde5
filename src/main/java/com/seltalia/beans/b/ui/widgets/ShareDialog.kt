/*
 * Shows a bottom sheet where the user picks one of two poster pages and shares it to WeChat as an
 * image. Both pages are built at construction and held in mViews, which the ViewPager shows
 * through pagerAdapter. The setShare* methods fill the same fields on both pages, so whichever
 * page is current when sharing looks the same apart from its background. A share click renders the
 * current page to a bitmap, sends it through the ShareSDK platform and dismisses the dialog one
 * second later.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cc.ads.ImageLoader
import cc.ads.ViewListPagerAdapter
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.app.utils.QrCodeUtil
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * 分享
 */
class ShareDialog(context: Context) : Dialog(context, R.style.dialog) {
    /**
     * Holds exactly two pages: index 0 is view1 with bg_share_2 and index 1 is view2 with
     * bg_share_1. viewPager.currentItem is used directly as an index into this list.
     */
    private val mViews: ArrayList<View> = ArrayList()
    private val pagerAdapter: ViewListPagerAdapter = ViewListPagerAdapter(mViews)

    private val llDialogShareWx: LinearLayout
    private val llDialogShareQq: LinearLayout
    private val tvDialogShareNext: TextView
    private val tvDialogShareTips: TextView
    private val viewPager: ViewPager
    /**
     * Looked up from ShareSDK on first use, which is the first tap on llDialogShareWx.
     */
    private val wechat by lazy {
        ShareSDK.getPlatform(Wechat.NAME)
    }
    /**
     * Looked up from ShareSDK on first use, which is the first tap on llDialogShareQq.
     */
    private val wechatMoments by lazy {
        ShareSDK.getPlatform(WechatMoments.NAME)
    }
    /**
     * Called from the platform callback only when a share completes; errors and cancels do not
     * reach either listener.
     */
    private var mOnShareCompleteListener: OnShareCompleteListener? = null
    private var mOnShareOKListener: OnShareOKListener? = null

    init {
        setContentView(R.layout.dialog_share)
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.windowAnimations = R.style.DialogAnimBottom
            attributes = lp
        }
        // Together with the back-key consumer below, outside touches and Back cannot close the
        // dialog. Only tvDialogShareNext or the delayed dismiss after a share closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes Back. Every other key returns false and keeps its normal
                // handling.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    true
                } else {
                    false
                }
            }
        })
        llDialogShareWx = findViewById(R.id.llDialogShareWx)
        llDialogShareQq = findViewById(R.id.llDialogShareQq)
        tvDialogShareNext = findViewById(R.id.tvDialogShareNext)
        tvDialogShareTips = findViewById(R.id.tvDialogShareTips)
        viewPager = findViewById(R.id.view_pager)
        // Gap of 30dp between pages, converted to pixels.
        viewPager.pageMargin = BubbleUtils.dp2px(30)

        val userId = UserManager.getInstance().userId
        // One QR code, 50dp square, encodes an address that carries the current user id. The same
        // bitmap is shown on both pages.
        val bitmap: Bitmap = QrCodeUtil.createQrCode("http://share.example/wxShare/toShare?shareId=" + userId, BubbleUtils.dp2px(50))

        val inflater = LayoutInflater.from(context)
        val view1 = inflater.inflate(R.layout.item_share_view, null)
        val view2 = inflater.inflate(R.layout.item_share_view, null)
        view1.findViewById<View>(R.id.item_iv_bg).setBackgroundResource(R.mipmap.bg_share_2)
        view2.findViewById<View>(R.id.item_iv_bg).setBackgroundResource(R.mipmap.bg_share_1)

        view1.findViewById<ImageView>(R.id.item_iv_qrcode).setImageBitmap(bitmap)
        view2.findViewById<ImageView>(R.id.item_iv_qrcode).setImageBitmap(bitmap)
        mViews.add(view1)
        mViews.add(view2)
        viewPager.adapter = pagerAdapter

        // The two page checkboxes act as a selection mark. Page 0 starts checked, and
        // onPageSelected keeps exactly one of them checked, matching the current page.
        val cb2 = view2.findViewById<CheckBox>(R.id.item_cb_check)
        val cb1 = view1.findViewById<CheckBox>(R.id.item_cb_check)
        cb1.isChecked = true
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    cb1.isChecked = true
                    cb2.isChecked = false
                } else {
                    cb1.isChecked = false
                    cb2.isChecked = true
                }
            }

        })

        llDialogShareWx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareWechat()
            }
        })
        // Despite the view name, this button shares to WeChat Moments.
        llDialogShareQq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareWechatFavoite()
            }
        })
        tvDialogShareNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Shares the current page to a WeChat chat. It captures the page's item_iv_bg view through the
     * drawing cache and passes the bitmap as image data.
     */
    private fun shareWechat() {
        val currentItem = viewPager.currentItem
        val view = mViews[currentItem].findViewById<View>(R.id.item_iv_bg)
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        view.buildDrawingCache()
        val share = view.drawingCache
        val sp = Platform.ShareParams()
        /**
         * 图片分享
         */
        sp.shareType = Platform.SHARE_IMAGE
        sp.setImageData(share)

        // onShareOk fires only when the client is valid, and it fires before share() is called. If
        // the client is not valid, a toast asks the user to install WeChat instead.
        if (wechat.isClientValid) {
            wechat.platformActionListener = object : PlatformActionListener {
                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {}

                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    mOnShareCompleteListener?.onShareComplete()
                }

                override fun onCancel(platform: Platform?, i: Int) {}
            }
            mOnShareOKListener?.onShareOk()
            wechat.share(sp)
        } else {
            ToastUtils.show(WenshuApplication.getContext(), "请先安装微信")
        }
        // Dismisses 1000 ms later whether or not a share was started. The Timer runs run() on its
        // own thread, not on the main thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                dismiss()
            }

        }, 1000)
    }

    /**
     * Same capture and callback flow as shareWechat, but it targets WeChat Moments. The delayed
     * dismiss is posted to the main looper.
     */
    private fun shareWechatFavoite() {
        val currentItem = viewPager.currentItem
        val view = mViews[currentItem].findViewById<View>(R.id.item_iv_bg)
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        view.buildDrawingCache()
        val share = view.drawingCache
        val sp = Platform.ShareParams()
        /**
         * 图片分享
         */
        sp.shareType = Platform.SHARE_IMAGE
        sp.setImageData(share)

        if (wechatMoments.isClientValid) {
            wechatMoments.platformActionListener = object : PlatformActionListener {
                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {}

                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    mOnShareCompleteListener?.onShareComplete()
                }

                override fun onCancel(platform: Platform?, i: Int) {}
            }
            mOnShareOKListener?.onShareOk()
            wechatMoments.share(sp)
        } else {
            ToastUtils.show(WenshuApplication.getContext(), "请先安装微信")
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            dismiss()
        }, 1000)
    }

    /**
     * Replaces any earlier listener; set it before a share is tapped.
     */
    fun setOnShareCompleteListener(onShareCompleteListener: OnShareCompleteListener) {
        this.mOnShareCompleteListener = onShareCompleteListener
    }

    fun setOnShareOKListener(onShareOKListener: OnShareOKListener) {
        this.mOnShareOKListener = onShareOKListener
    }

    /**
     * Loads imgSrc into the avatar view of each page, with R.mipmap.ic_my passed for both
     * image-resource arguments.
     */
    fun setShareAvatar(imgSrc: String) {
        mViews.forEach {
            val avatarView = it.findViewById<ImageView>(R.id.item_iv_avatar)
            ImageLoader.load(context, imgSrc, avatarView, R.mipmap.ic_my, R.mipmap.ic_my)
        }
    }

    fun setShareContent(content: String) {
        mViews.forEach {
            val tvContent = it.findViewById<TextView>(R.id.item_tv_info)
            tvContent.text = content
        }
    }

    /**
     * Spanned overload that keeps styling in the info text on both pages.
     */
    fun setShareContent(content: Spanned) {
        mViews.forEach {
            val tvContent = it.findViewById<TextView>(R.id.item_tv_info)
            tvContent.text = content
        }
    }

    fun setShareMark(mark: String) {
        mViews.forEach {
            val titleView = it.findViewById<TextView>(R.id.tv_mark)
            titleView.text = mark
        }
    }

    /**
     * An empty string leaves the tips view's visibility and text as they were. A non-empty one
     * shows the view.
     */
    fun setShareTips(tips: String) {
        if (!TextUtils.isEmpty(tips)) {
            tvDialogShareTips.visibility = View.VISIBLE
            tvDialogShareTips.text = tips
        }
    }

    fun setShareTitle(title: String) {
        mViews.forEach {
            val tvTitle = it.findViewById<TextView>(R.id.item_tv_name)
            tvTitle.text = title
        }
    }

    /**
     * true hides llDialogShareWx, the WeChat chat button, leaving only the Moments option. false
     * does not re-show a hidden button.
     */
    fun setShareWithNoWechatFavoiter(isFromWithdraw: Boolean) {
        if (isFromWithdraw) {
            llDialogShareWx.visibility = View.GONE
        }
    }

    interface OnShareCompleteListener {
        fun onShareComplete()
    }

    interface OnShareOKListener {
        fun onShareOk()
    }
}
