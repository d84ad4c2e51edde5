/*
 * Loads one GroMore feed ad ahead of time into a detached FrameLayout and gives that container to
 * a caller when it asks to show an ad. preloadAd resets the state, then calls loadAd either at
 * once or after configLoad once the SDK config is ready. onAdLoaded turns the first returned ad
 * into a view through buildAdView and one of the layout builders. bindAdViews registers the
 * clickable areas, and createExpressView renders template ads. The loadState field (0 idle, 1
 * loading, 2 loaded), the stored callback and showingAd/showTime are shared by the load callbacks,
 * the render callbacks, showAd and reportAdClose, and every stage reports events through
 * AdReportManager.
 */
package com.seltalia.beans.ad.express

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cc.ads.AppManager
import com.bumptech.glide.Glide
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdmobNativeAdOptions
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.manager.AdConfigManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleUtils
import com.seltalia.beans.app.utils.CurrentActivity
import com.seltalia.beans.app.utils.DateUtil
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.tanzhi.AdReportManager

class InMoneyExpress : GMSettingConfigCallback {

    /**
     * Detached container that holds the built ad view; preloadAd recreates it and release drops
     * it, and showAd or renderSuccess hands it to the caller.
     */
    private var adContainer: FrameLayout? = null
    private var adUnitId: String = ""

    /**
     * True from when the container is handed out until reportAdClose sends the eCPM event.
     */
    private var showingAd = false
    private var loadState = 0  // 0:未获取  1:加载中  2:加载成功
    /**
     * Tag passed with every report event; preloadAd always overwrites it, while showAd overwrites
     * it only when given a non-null value.
     */
    private var carrier = ""
    private var adCode = ""
    private var ecpm = ""
    private var platformId = 0
    /**
     * Only set while loadState is 1, so a caller that asked during loading can be told of the
     * outcome later; every callback path clears it after one use.
     */
    private var callback: ExpressAdCallback? = null

    /**
     * Limits the extra click report to the first click after each loadAd or successful showAd.
     */
    private var reportEnabled = true
    private var showTime = 0L
    /**
     * Compared against 50 minutes by preloadAd and showAd to decide whether a loaded ad is too old
     * to show.
     */
    private var lastLoadTime = 0L
    /**
     * Time of the last preload that started a request, used to retry a load still stuck at state 1
     * after one minute.
     */
    private var lastPreloadTime = 0L

    /**
     * Sent with the click event when carrier is "PIGGY_VEDIO"; showAd sets it on each call.
     */
    private var turntableKey: String? = ""

    // 广告加载参数
    private var mTTAdNative: GMUnifiedNativeAd? = null
    private var adStyleType = 1

    /**
     * Shared by the non-template layouts; it only logs clicks.
     */
    private val nativeAdListener: GMNativeAdListener = ClickLogListener()

    companion object {
        // Single shared instance; the lazy init is synchronized, but the fields it holds are not
        // guarded by any lock.
        val instance: InMoneyExpress by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            InMoneyExpress()
        }

    }

    /**
     * Builds a fresh GMUnifiedNativeAd for the configured unit and requests up to three ads. The
     * results arrive in the anonymous GMNativeAdLoadCallback, which changes loadState and the
     * stored callback.
     */
    private fun loadAd() {
        reportEnabled = true
        //创建feed广告请求类型参数GMUnifiedNativeAd
        adUnitId = AdConfigManager.getMoneyExpressId()
        mTTAdNative = GMUnifiedNativeAd(WenshuApplication.getContext(), adUnitId)
        // Reports the request before it is issued, with empty code and eCPM because no ad is known
        // yet.
        AdReportManager.reportAdEvent("1", "6",
            "GROMORE",
            "",
            adUnitId,
            "",
            "",
            System.currentTimeMillis(),
            carrier
        )
        // This options object is never passed on; the slot uses
        // GMAdOptionUtil.getAdmobNativeAdOptions() instead.
        val admobNativeAdOptions = AdmobNativeAdOptions()
            .setAdChoicesPlacement(1)
            .setRequestMultipleImages(true)
        admobNativeAdOptions.setReturnUrlsForImageAssets(true)

        // A 40x13 dp box pinned top-right, used as the logo placement for the GDT option.
        val layoutParams = FrameLayout.LayoutParams(
            BubbleUtils.dp2px(40), BubbleUtils.dp2px(13),
            Gravity.RIGHT or Gravity.TOP
        )
        val gdtOption =
            GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams).build()

        // The image size is the screen width by 340 px, so other networks get a size with that
        // aspect ratio.
        val adSlot: GMAdSlotNative =
            GMAdSlotNative.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOption)
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(adStyleType)
                .setImageAdSize(
                    UIUtils.getScreenWidth(WenshuApplication.getContext()),
                    340
                )//根据广告平台选择的尺寸，传入同比例尺寸
                .setAdCount(3)
                .build()

        //执行广告请求
        mTTAdNative?.loadAd(adSlot, object : GMNativeAdLoadCallback {
            // Only the first ad of the list is used; for a template ad, rendering starts inside
            // buildAdView, before loadState becomes 2.
            override fun onAdLoaded(ads: MutableList<GMNativeAd>) {
                LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 3、Gromore  onAdLoaded   isLoadSuccess=" + loadState + " ")
                // An empty list counts as a failure: state returns to 0 so the next preloadAd
                // retries, and any waiting caller gets loadFail.
                if (ads.isEmpty()) {
                    loadState = 0
                    callback?.loadFail()
                    callback = null
                    // 广告为空
                    AdReportManager.reportAdEvent("1", "1",
                        "GROMORE", adCode,
                        adUnitId,
                        ecpm,
                        platformId.toString(),
                        System.currentTimeMillis(),
                        carrier,"onAdLoadedEmpty","999997","onAdLoadedEmpty"
                    )
                    return
                } else {
                    if (ads.size > 0) {
                        AdReportManager.reportAdStatus("1", 1)
                        // Clears any leftover view before adding the new one; buildAdView may
                        // return null for an unknown image mode, and loadState still becomes 2 in
                        // that case.
                        adContainer?.removeAllViews()
                        buildAdView(ads[0])?.let { adContainer?.addView(it) }

                        // 广告加载成功
                        loadState = 2
                        // Code, eCPM and platform are taken from the first ad so later click, show
                        // and close reports refer to it.
                        val  adBean = ads[0]
                        adCode = adBean.adNetworkRitId
                        ecpm = adBean.preEcpm
                        platformId = adBean.adNetworkPlatformId
                        AdReportManager.reportAdEvent("1", "0",
                            "GROMORE", adCode,
                            adUnitId,
                            ecpm,
                            platformId.toString(),
                            System.currentTimeMillis(),
                            carrier
                        )
                    }
                }
            }

            // Same reset as the empty-list branch: state 0, waiting caller told loadFail, and a
            // failure event carrying the SDK error code and message.
            override fun onAdLoadedFail(adError: AdError) {
                AdReportManager.reportAdStatus("1", 0,adError.code.toString(), adError.message)
                LogUtil2.logError(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 3、load feed ad error : " + adError.code + ", " + adError.message)
                loadState = 0
                callback?.loadFail()
                callback = null
                AdReportManager.reportAdEvent("1", "1",
                    "GROMORE", adCode,
                    adUnitId,
                    ecpm,
                    platformId.toString(),
                    System.currentTimeMillis(),
                    carrier,"",adError.code.toString(),adError.message.toString()
                )
            }
        })
    }

    /**
     * Wires one inflated layout to the SDK ad. The root and every non-null text, icon and image
     * view become click views, and only the call button becomes a target view. Text, icon and
     * button label are then filled from the ad. The root must be a ViewGroup because of the cast
     * in registerView.
     */
    private fun bindAdViews(view: View, holder: BaseAdHolder, mTTAd: GMNativeAd, binder: GMViewBinder) {
        mTTAd.setNativeAdListener(nativeAdListener)
        //注册普通view进行交互
        val clickViews: MutableList<View> = ArrayList()
        // The whole root view is clickable, so a tap anywhere on the item counts as a click.
        clickViews.add(view)
        //注册title,他在不同广告样式中显示的位置可能不同
        val titleTv = holder.titleView
        //注册描述,他在不同广告样式中显示的位置可能不同
        val descTv = holder.descView
        //注册开发者
        val sourceTv = holder.sourceView
        //注册图标
        val iconIv = holder.iconView
        sourceTv?.let {
            clickViews.add(it)
        }
        titleTv?.let {
            clickViews.add(it)
        }
        descTv?.let {
            clickViews.add(it)
        }
        iconIv?.let {
            clickViews.add(it)
        }
        //注册图片View
        if (holder is LargePicHolder) {
            // Each holder subtype exposes its media view under its own field, so the cast decides
            // which view joins the click list; GroupPicHolder adds all three images.
            val imageView = holder.imageView
            imageView?.let {
                clickViews.add(it)
            }
        } else if (holder is SmallPicHolder) {
            val imageView = holder.imageView
            imageView?.let {
                clickViews.add(it)
            }
        } else if (holder is VerticalPicHolder) {
            val imageView = holder.imageView
            imageView?.let {
                clickViews.add(it)
            }
        } else if (holder is VideoHolder) {
            val layout = holder.mediaLayout
            layout?.let {
                clickViews.add(it)
            }

        } else if (holder is GroupPicHolder) {
            val img1 = holder.image1
            img1?.let {
                clickViews.add(it)
            }
            val img2 = holder.image2
            img2?.let {
                clickViews.add(it)
            }
            val img3 = holder.image3
            img3?.let {
                clickViews.add(it)
            }
        }

        //注册可点击的View,targetViews内的view点击后会触发拉起webview或下载
        val targetViews: MutableList<View> = ArrayList()
        // The call button goes in its own list because a tap on a target view may open a web page
        // or start a download, unlike a plain click view.
        val creativeBtn = holder.callButton
        creativeBtn?.let {
            targetViews.add(it)
        }


        //注册交互区域
        mTTAd.registerView(view as ViewGroup, clickViews, targetViews, binder)

        //渲染View进行赋值
        if (titleTv != null) {
            // Views are registered first and filled afterwards; title and description are set as
            // given, even when empty.
            titleTv.text = mTTAd.title
        }
        if (descTv != null) {
            descTv.text = mTTAd.description
        }
        if (sourceTv != null) {
            // An empty source falls back to a fixed label.
            sourceTv.text = if (TextUtils.isEmpty(mTTAd.source)) "广告来源" else mTTAd.source
        }

        // Glide loads through the application context, so the load is not tied to any activity
        // lifecycle.
        if (mTTAd.iconUrl != null) {
            if (iconIv != null) {
                Glide.with(WenshuApplication.getContext()).load(mTTAd.iconUrl).into(iconIv)
            }
        }

        //交互类型判断
        val interactionType = mTTAd.interactionType
        // Interaction types 2 and 3 share the details label, 4 gets the download label, 5 gets a
        // fixed call label that ignores actionText, and any other type hides the button. Example:
        // type 4 with an empty actionText shows "立即下载".
        when (interactionType) {
            2, 3 -> if (creativeBtn != null) {
                creativeBtn.visibility = View.VISIBLE
                creativeBtn.text = if (TextUtils.isEmpty(mTTAd.actionText)) "查看详情" else mTTAd.actionText
            }
            4 ->
                if (creativeBtn != null) {
                    creativeBtn.visibility = View.VISIBLE
                    creativeBtn.text = if (TextUtils.isEmpty(mTTAd.actionText)) "立即下载" else mTTAd.actionText
                }
            5 -> if (creativeBtn != null) {
                creativeBtn.visibility = View.VISIBLE
                creativeBtn.text = "立即拨打"
            }
            else -> if (creativeBtn != null) {
                // With the button GONE it still stays registered as a target view.
                creativeBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the video layout. Unlike the picture builders, the binding is wrapped in a try block,
     * so on an exception the inflated view is still returned and added, possibly only partly
     * bound.
     */
    private fun createVideoView(nativeAd: GMNativeAd): View {
        val view = LayoutInflater.from(WenshuApplication.getContext())
            .inflate(R.layout.listitem_ad_large_video, null, false)
        // The holder is stored as the view tag and the binder lists the same ids the holder looks
        // up, so the SDK and bindAdViews work on the same views.
        try {
            //step4 填充容器
            val holder = VideoHolder().apply {
                titleView = view.findViewById(R.id.tv_listitem_ad_title)
                descView = view.findViewById(R.id.tv_listitem_ad_desc)
                sourceView = view.findViewById(R.id.tv_listitem_ad_source)
                mediaLayout = view.findViewById(R.id.iv_listitem_video)
                iconView = view.findViewById(R.id.iv_listitem_icon)
                setDislikeView(view.findViewById(R.id.iv_listitem_dislike))
                callButton = view.findViewById(R.id.btn_listitem_creative)
                setLogoLayout(view.findViewById(R.id.tt_ad_logo))
            }
            val binder = GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
            holder.setBinder(binder)
            view.tag = holder

            //step6 设置视频监听
            nativeAd.setVideoListener(EmptyVideoListener())

            //step7 绑定数据以及交互
            bindAdViews(view, holder, nativeAd, binder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returned even after a caught exception.
        return view
    }

    /**
     * Adds the frame the video is placed in; bindAdViews registers it as a click view.
     */
    private class VideoHolder : BaseAdHolder() {
        var mediaLayout: FrameLayout? = null
    }

    /**
     * Builds the vertical-picture layout; any exception here is not caught and passes up to
     * onAdLoaded.
     */
    private fun createVerticalPicView(nativeAd: GMNativeAd): View {
        val view = LayoutInflater.from(WenshuApplication.getContext())
            .inflate(R.layout.listitem_ad_vertical_pic, null, false)
        //step4 填充容器
        val holder = VerticalPicHolder().apply {
            titleView = view.findViewById(R.id.tv_listitem_ad_title)
            sourceView = view.findViewById(R.id.tv_listitem_ad_source)
            descView = view.findViewById(R.id.tv_listitem_ad_desc)
            imageView = view.findViewById(R.id.iv_listitem_image)
            iconView = view.findViewById(R.id.iv_listitem_icon)
            setDislikeView(view.findViewById(R.id.iv_listitem_dislike))
            callButton = view.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(view.findViewById(R.id.tt_ad_logo))
        }
        // Same ids as the holder fields, so the SDK binds the same views that bindAdViews
        // registers.
        val binder = GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .mainImageId(R.id.iv_listitem_image)
            .iconImageId(R.id.iv_listitem_icon)
            .callToActionId(R.id.btn_listitem_creative)
            .sourceId(R.id.tv_listitem_ad_source)
            .logoLayoutId(R.id.tt_ad_logo)
            .build()
        holder.setBinder(binder)

        view.tag = holder
        //step6 绑定数据以及交互
        bindAdViews(view, holder, nativeAd, binder)

        //步骤7：设置图片
        if (nativeAd.imageUrl != null) {
            // The main image is loaded after binding; if imageUrl is null the view stays empty.
            val imageView = holder.imageView
            imageView?.let {
                Glide.with(WenshuApplication.getContext()).load(nativeAd.imageUrl).into(it)
            }
        }

        return view
    }

    private class VerticalPicHolder : BaseAdHolder() {
        var imageView: ImageView? = null
    }

    /**
     * Builds the small-picture layout, following the same steps as the large and vertical picture
     * builders.
     */
    private fun createSmallPicView(nativeAd: GMNativeAd): View {
        val view = LayoutInflater.from(WenshuApplication.getContext())
            .inflate(R.layout.listitem_ad_small_pic, null, false)
        //step4 填充容器
        val holder = SmallPicHolder().apply {
            titleView = view.findViewById(R.id.tv_listitem_ad_title)
            sourceView = view.findViewById(R.id.tv_listitem_ad_source)
            descView = view.findViewById(R.id.tv_listitem_ad_desc)
            imageView = view.findViewById(R.id.iv_listitem_image)
            iconView = view.findViewById(R.id.iv_listitem_icon)
            // Unlike the other picture holders, no logo layout is passed here, although the binder
            // below still lists the logo id.
            setDislikeView(view.findViewById(R.id.iv_listitem_dislike))
            callButton = view.findViewById(R.id.btn_listitem_creative)
        }
        val binder = GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        holder.setBinder(binder)

        view.tag = holder
        //step6 绑定数据以及交互
        bindAdViews(view, holder, nativeAd, binder)

        //步骤7：设置图片
        if (nativeAd.imageUrl != null) {
            val imageView = holder.imageView
            imageView?.let {
                Glide.with(WenshuApplication.getContext()).load(nativeAd.imageUrl).into(it)
            }
        }
        return view
    }

    private class SmallPicHolder : BaseAdHolder() {
        var imageView: ImageView? = null
    }

    /**
     * Builds the large-picture layout and loads imageUrl into its image view after binding.
     */
    private fun createLargePicView(nativeAd: GMNativeAd): View {
        val view = LayoutInflater.from(WenshuApplication.getContext())
            .inflate(R.layout.listitem_ad_large_pic, null, false)
        //step4 填充容器
        val holder = LargePicHolder().apply {
            titleView = view.findViewById(R.id.tv_listitem_ad_title)
            descView = view.findViewById(R.id.tv_listitem_ad_desc)
            sourceView = view.findViewById(R.id.tv_listitem_ad_source)
            imageView = view.findViewById(R.id.iv_listitem_image)
            iconView = view.findViewById(R.id.iv_listitem_icon)
            setDislikeView(view.findViewById(R.id.iv_listitem_dislike))
            callButton = view.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(view.findViewById(R.id.tt_ad_logo))
        }
        val binder = GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .callToActionId(R.id.btn_listitem_creative)
            .logoLayoutId(R.id.tt_ad_logo)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        holder.setBinder(binder)

        view.tag = holder
        //step6 绑定数据以及交互
        bindAdViews(view, holder, nativeAd, binder)

        //步骤7：设置图片
        if (nativeAd.imageUrl != null) {
            val imageView = holder.imageView
            imageView?.let {
                Glide.with(WenshuApplication.getContext()).load(nativeAd.imageUrl).into(it)
            }

        }
        return view
    }

    private class LargePicHolder : BaseAdHolder() {
        var imageView: ImageView? = null
    }

    /**
     * Builds the three-image layout; the binder names only the first image as the main image,
     * while bindAdViews registers all three as click views.
     */
    private fun createGroupPicView(ad: GMNativeAd): View {
        val view = LayoutInflater.from(WenshuApplication.getContext())
            .inflate(R.layout.listitem_ad_group_pic, null, false)
        //step4 填充容器
        val holder = GroupPicHolder().apply {
            titleView = view.findViewById(R.id.tv_listitem_ad_title)
            sourceView = view.findViewById(R.id.tv_listitem_ad_source)
            descView = view.findViewById(R.id.tv_listitem_ad_desc)
            image1 = view.findViewById(R.id.iv_listitem_image1)
            image2 = view.findViewById(R.id.iv_listitem_image2)
            image3 = view.findViewById(R.id.iv_listitem_image3)
            iconView = view.findViewById(R.id.iv_listitem_icon)
            setDislikeView(view.findViewById(R.id.iv_listitem_dislike))
            callButton = view.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(view.findViewById(R.id.tt_ad_logo))
        }

        //步骤5：创建View绑定类
        val binder = GMViewBinder.Builder(R.layout.listitem_ad_group_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image1)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        holder.setBinder(binder)

        view.tag = holder
        //步骤6：渲染交互区域
        bindAdViews(view, holder, ad, binder)

        //步骤7：加载三张图片
        if (ad.imageList != null && ad.imageList.size >= 3) {
            // Images load only when the list holds at least three URLs; with two URLs no image is
            // loaded at all, and each of the three is checked for null on its own.
            val imgUrl1 = ad.imageList[0]
            val imgUrl2 = ad.imageList[1]
            val imgUrl3 = ad.imageList[2]
            if (imgUrl1 != null) {
                val imageView = holder.image1
                imageView?.let {
                    Glide.with(WenshuApplication.getContext()).load(imgUrl1).into(it)
                }
            }

            if (imgUrl2 != null) {
                val imageView = holder.image2
                imageView?.let {
                    Glide.with(WenshuApplication.getContext()).load(imgUrl2).into(it)
                }
            }

            if (imgUrl3 != null) {
                val imageView = holder.image3
                imageView?.let {
                    Glide.with(WenshuApplication.getContext()).load(imgUrl3).into(it)
                }
            }
        }

        return view
    }

    /**
     * One field per image slot, filled from imageList positions 0 to 2.
     */
    private class GroupPicHolder : BaseAdHolder() {
        var image1: ImageView? = null
        var image2: ImageView? = null
        var image3: ImageView? = null

    }

    /**
     * Views shared by every layout builder; any field stays null when the layout lacks that id,
     * and bindAdViews skips null views.
     */
    private open class BaseAdHolder {
        var titleView: TextView? = null
        var descView: TextView? = null
        var sourceView: TextView? = null
        var iconView: ImageView? = null
        var callButton: Button? = null

        fun setLogoLayout(layout: RelativeLayout?) {
        }

        fun setDislikeView(imageView: ImageView?) {
        }

        fun setBinder(binder: GMViewBinder?) {
        }
    }

    /**
     * Builds the container for a template ad and registers dislike, render, click, show and
     * video-error handlers, then starts rendering. The ad view is only inserted into the inner
     * frame when onRenderSuccess fires.
     */
    private fun createExpressView(nativeAd: GMNativeAd): View {
        val view = LayoutInflater.from(WenshuApplication.getContext())
            .inflate(R.layout.listitem_ad_native_express, null, false)
        try {
            //step4:将媒体广告承载的容器传入
            val holder = ContainerHolder()
            // A missing id or a view that is not a FrameLayout throws here and is caught below,
            // leaving an empty layout.
            val container = view.findViewById<View>(R.id.iv_listitem_express) as FrameLayout
            holder.container = container
            view.tag = holder

            //step7 设置dislike回调
            if (nativeAd.hasDislike() && CurrentActivity.getActivity() != null) {
                // The dislike handler needs an activity, so it is only set when the ad supports
                // dislike and an activity is current.
                nativeAd.setDislikeCallback(CurrentActivity.getActivity(), object : GMDislikeCallback {
                        // Choosing any dislike option empties the shared container; the load state
                        // is left unchanged.
                        override fun onSelected(position: Int, options: String) {
                            adContainer?.removeAllViews()
                        }

                        override fun onCancel() {
                        }
                        override fun onShow() {
                        }
                        override fun onRefuse() {
                        }
                    })
            }

            //step8 注册广告展示监听
            nativeAd.setNativeAdListener(object : GMNativeExpressAdListener {
                // A render failure is handled like a load failure: state 0 and the waiting caller
                // gets loadFail.
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 3、onRewardVideoLoadFail onError " + code + msg)
                    loadState = 0
                    callback?.loadFail()
                    callback = null
                    AdReportManager.reportAdEvent("1", "7",
                        "GROMORE",
                        adCode,
                        adUnitId,
                        ecpm,
                        platformId.toString(),
                        System.currentTimeMillis(),
                        carrier,"onRenderFail",code.toString(),msg
                    )
                }

                // Every click is reported; the first click while reportEnabled is true also sends
                // a second event and, for one carrier, a page-end event.
                override fun onAdClick() {
                    AdReportManager.reportAdEvent("1", "2",
                        "GROMORE",
                        adCode,
                        adUnitId,
                        ecpm,
                        platformId.toString(),
                        System.currentTimeMillis(),
                        carrier
                    )
                    if (reportEnabled) {
                        AdReportManager.reportAdEvent("1", "4",
                            "GROMORE",
                            adCode,
                            adUnitId,
                            ecpm,
                            platformId.toString(),
                            System.currentTimeMillis(),
                            carrier
                        )
                        // 上报 转盘广告事件
                        if(carrier == "PIGGY_VEDIO"){
                            // The map carries the carrier type and the turntable key, which falls
                            // back to an empty string when null.
                            val map = HashMap<String,Any>()
                            map.put("carrierType","PIGGY_DOWNLOAD")
                            map.put("turntableKey", turntableKey?:"")
                            EventManager.getInstance().onPageEnd(AppManager.getAppManager().currentActivity,map)
                        }
                        // Blocks repeats until loadAd or showAd sets it back to true.
                        reportEnabled =false
                    }
                }

                // Reported with the code and eCPM current at that moment, which come from the
                // loaded ad or from onRenderSuccess.
                override fun onAdShow() {
                    AdReportManager.reportAdEvent("1", "3",
                        "GROMORE",
                        adCode,
                        adUnitId,
                        ecpm,
                        platformId.toString(),
                        System.currentTimeMillis(),
                        carrier
                    )
                }

                // Puts the rendered view into the inner frame, then offers the shared container to
                // a caller that asked while loading. If that caller accepts, the ad counts as
                // shown.
                override fun onRenderSuccess(width: Float, height: Float) {
                    val container = holder.container
                    container?.let {
                        //step6:在渲染成功回调时展示广告
                        val expressView = nativeAd.expressView
                        // Both sizes start at -1, which FrameLayout treats as MATCH_PARENT.
                        var layoutWidth = -1
                        var layoutHeight = -1
                        // A reported width of -1 with height -2 keeps the view at full width and
                        // height.
                        if (width == -1f && height == -2f) {
                            layoutHeight = -1
                        } else {
                            //按屏幕宽度等比计算高度
                            layoutWidth = UIUtils.getScreenWidth(WenshuApplication.getContext())
                            // Height keeps the reported aspect ratio at screen width. Example:
                            // 600x300 on a 1080 px screen gives 1080 * 300 / 600 = 540.
                            layoutHeight = (layoutWidth * height / width).toInt()
                        }
                        // A view that already has a parent is not added again, which avoids adding
                        // it twice when render fires more than once.
                        if (expressView != null && expressView.parent == null) {
                            val params = FrameLayout.LayoutParams(layoutWidth, layoutHeight)

                            container.removeAllViews()
                            container.addView(expressView, params)
                        }
                    }
                    // When no caller is waiting this is false and nothing is recorded; the ad
                    // stays at loadState 2 so showAd can still hand it out.
                    if (callback?.renderSuccess(adContainer) == true) {
                        adCode = nativeAd.adNetworkRitId
                        ecpm = nativeAd.preEcpm
                        platformId = nativeAd.adNetworkPlatformId
                        LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流 onRenderSuccess -> showAd->$showingAd \n adcode->$adCode ecpm->$ecpm")
                        // State returns to 0, so the next preloadAd loads a new ad.
                        loadState = 0
                        showingAd = true
                        showTime = System.currentTimeMillis()
                    }
                    // Cleared whatever the result, so a caller is told at most once.
                    callback = null
                }
            })


            //设置视频监听
            nativeAd.setVideoListener(object : GMVideoListener {
                override fun onVideoStart() {

                }

                override fun onVideoPause() {

                }

                override fun onVideoResume() {

                }

                override fun onVideoCompleted() {

                }

                // Only video errors are reported; the other video events do nothing.
                override fun onVideoError(adError: AdError) {
                    AdReportManager.reportAdEvent("1", "7",
                        "GROMORE",
                        adCode,
                        adUnitId,
                        ecpm,
                        platformId.toString(),
                        System.currentTimeMillis(),
                        carrier,"onVideoError",adError.code.toString(),adError.message
                    )
                }
            })

            //step9：渲染模板广告
            nativeAd.render()
        } catch (e: Exception) {
            // Any exception during setup is only printed, and the container view is returned
            // without a rendered ad.
            e.printStackTrace()
        }

        return view
    }

    /**
     * Holds the frame that onRenderSuccess fills with the rendered template view.
     */
    private class ContainerHolder {
        var container: FrameLayout? = null
    }

    /**
     * Shared listener for non-template ads; show events are ignored and clicks are only logged.
     */
    private class ClickLogListener : GMNativeAdListener {
        override fun onAdShow() {
        }

        override fun onAdClick() {
            LogUtil2.logError("mTTNativeAdListener", "有点击事件1")
        }
    }

    /**
     * Picks a builder for the ad. Template ads are checked first, whatever their image mode;
     * otherwise adImageMode chooses the layout.
     */
    private fun buildAdView(ad: GMNativeAd?): View? {
        if (ad != null && ad.isExpressAd) {
            return createExpressView(ad)
        } else if (ad == null) {
            return null
        } else if (ad.adImageMode == 2) {
            // Mode 2 small, 3 large, 4 three images, 5 and 15 video, 16 vertical picture.
            return createSmallPicView(ad)
        } else if (ad.adImageMode == 3) {
            return createLargePicView(ad)
        } else if (ad.adImageMode == 4) {
            return createGroupPicView(ad)
        } else if (ad.adImageMode == 5) {
            return createVideoView(ad)
        } else if (ad.adImageMode == 16) {
            return createVerticalPicView(ad)
        } else if (ad.adImageMode == 15) {
            return createVideoView(ad)
        }
        // Any other mode gives no view, so onAdLoaded adds nothing to the container.
        return null
    }

    /**
     * 屏蔽无用的回调
     */
    private class EmptyVideoListener : GMVideoListener {
        /**
         * All methods are empty so the non-template video layout can pass a listener that ignores
         * every event.
         */
        override fun onVideoStart() {
        }

        override fun onVideoPause() {
        }

        override fun onVideoResume() {
        }

        override fun onVideoCompleted() {
        }

        override fun onVideoError(adError: AdError) {
        }
    }

    /**
     * 预加载广告
     */
    fun preloadAd(carrierStr: String) {
        // Runs first so that a previous ad shown for over three seconds is reported before the
        // state is reset.
        reportAdClose()
        // isOversped marks a load older than 50 minutes; isPreingOverspeed marks a preload started
        // over a minute ago.
        val isOversped  = DateUtil.isMinutesExceeded(lastLoadTime, 50)
        val isPreingOverspeed  = DateUtil.isMinutesExceeded(lastPreloadTime, 1)
        carrier = carrierStr
        LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 1、进入预加载 isLoadSuccess=" + loadState + " isOversped=" + isOversped + " isPreingOversped=" + isPreingOverspeed)
        // Loads when idle, when the last load is older than 50 minutes, or when a preload started
        // over a minute ago is still at state 1. A call while a recent load is still running, or
        // while a fresh ad waits at state 2, does nothing apart from updating the carrier.
        if (loadState == 0 || lastLoadTime > 0L && isOversped || lastPreloadTime > 0L && isPreingOverspeed && loadState == 1) {
            LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 2、执行预加载去了=$loadState")
            // The state is set to 1 before release, and release does not touch loadState, so a
            // showAd during the new request stores its callback.
            lastPreloadTime = System.currentTimeMillis()
            loadState = 1
            // Destroys the previous request and drops any waiting caller, who then gets no answer.
            release()
            // A new container is made for every load, so a container handed out earlier is no
            // longer the one being filled.
            adContainer = FrameLayout(WenshuApplication.getContext())
            //判断SDK配置是否拉取成功，如果成功直接拉取广告，否则监听SDK配置拉取完成的回调，再拉取广告
            if (GMMediationAdSdk.configLoadSuccess()) {
                // Without a loaded SDK config the request waits; configLoad starts it once the
                // config arrives.
                loadAd()
            } else {
                GMMediationAdSdk.registerConfigCallback(this)
            }
        }
    }

    /**
     * 配置加载回调，在配置加载完成后加载广告
     */
    override fun configLoad() {
        // Called by the SDK when its config has loaded, after preloadAd registered this instance.
        loadAd()
    }

    /**
     * 广告展示超过3秒后关闭时，上报ecpm
     */
    fun reportAdClose() {
        // Sends the eCPM event only when the ad was marked as shown and the three-second check on
        // showTime passes; showingAd is cleared, so each show is reported once.
        if (DateUtil.isSecondsExceeded(showTime,3) && showingAd) {
            LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流 --> 关闭时调用 carrier->$carrier adShowTime->${DateUtil.isSecondsExceeded(showTime,3)} -> showAd->$showingAd \n adcode->$adCode ecpm->$ecpm")
            showingAd = false
            val params = HashMap<String, Any?>()
            params["adcode"] = adCode
            params["ecpm"] = ecpm
            params["adSource"] = platformId
            params["adType"] = "1"
            params["adid"] = adUnitId
            EventManager.getInstance().logEvent(params)
        }else{
            LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流 --> 未超过了3秒 或 广告不展示 不上报")
        }
    }

    /**
     * Empties and drops the container, clears the ad identity, destroys the request object, drops
     * the waiting caller and stops listening for config. loadState, showingAd and carrier are
     * kept.
     */
    fun release() {
        adContainer?.removeAllViews()
        adContainer = null
        adCode = ""
        ecpm = ""
        platformId = 0
        mTTAdNative?.destroy()
        callback = null
        // Unregistering means a config that arrives after release does not start a load.
        GMMediationAdSdk.unregisterConfigCallback(this)
    }

    /**
     * Hands the preloaded container to the caller. While a load runs, the caller is stored and
     * answered later by a render or failure handler. A loaded ad younger than 50 minutes is handed
     * over at once, and any other state gets loadFail.
     */
    fun showAd(adCallback: ExpressAdCallback?, carrierStr: String?,turnTableKey:String?) {
        // 转盘广告事件使用的key
        turntableKey = turnTableKey
        // A null carrier keeps the one set by preloadAd.
        carrierStr?.let {
            carrier = carrierStr
        }
        val isOverspeed = DateUtil.isMinutesExceeded(lastLoadTime, 50)
        // Only the latest caller is kept; a second call during the same load replaces the first.
        if (loadState == 1) {
            callback = adCallback
            LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 3.9、广告加载中 LoadSuccess = $loadState")
            return
        }
        // Cleared so that a later render or failure handler does not call a caller that was
        // already answered here.
        callback = null
        if (loadState == 2 && !isOverspeed) {
            LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 4、展示广告 LoadSuccess=$loadState isOversped=$isOverspeed")
            showingAd = true
            showTime = System.currentTimeMillis()
            // The loaded ad is used up; state 0 makes the next preloadAd fetch a new one.
            loadState = 0
            reportEnabled = true
            adCallback?.loadSuccess(adContainer)
        } else {
            LogUtil2.logTagged(ExpressLogTag.TAG,"gromore应用内网赚信息流--> 5、展示广告时失败了，广告可能超时45分钟  onError  ")
            // Both idle and stale ads end here; state 0 lets the next preloadAd start a new load.
            loadState = 0
            adCallback?.loadFail()
        }
    }
}
