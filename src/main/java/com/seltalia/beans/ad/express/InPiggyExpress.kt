/*
 * Keeps one in-app native feed ad for the piggy-bank screen ready through the GroMore mediation
 * SDK and hands its view to callers. preload decides whether a new request is needed, releases the
 * old ad, creates a fresh FrameLayout container, and either calls loadAd at once or waits for
 * configLoad when the SDK config is not yet loaded. loadAd takes the first returned ad, builds a
 * view for it from its express flag or image mode, and puts that view into the container. showAd
 * then hands the container over, parks the caller while a load is running, or reports failure.
 * loadState (0 idle or failed, 1 loading, 2 ready) links these calls, and the fields carrier,
 * adcode, ecpm, platformId and adId feed every report event.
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

/**
 * 应用内储钱罐网赚信息流广告。
 *
 */
class InPiggyExpress : GMSettingConfigCallback {

    companion object {
        /**
         * Single shared instance, created lazily under a lock; every field below is shared by all
         * callers that use it.
         */
        val instance: InPiggyExpress by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InPiggyExpress() }
    }

    /**
     * Set when showAd hands out an ad, or when an express render succeeds with a parked callback;
     * reportAdClose clears it after sending its one close event.
     */
    private var adShowing = false
    /**
     * preload recreates this before each request and releaseAd nulls it, so a view handed to a
     * caller belongs to one load only.
     */
    private var container: FrameLayout? = null
    /**
     * Loader of the current request; releaseAd destroys it before the next preload builds a new
     * one in loadAd.
     */
    private var unifiedAd: GMUnifiedNativeAd? = null
    private var lastLoadTime: Long = 0 // 用来判断缓存是否已经超时  50分钟超时
    private var preloadTime: Long = 0 // 预加载的时间，如果预加载1分钟后还未回调，则再进行预加载
    /**
     * Only preload moves it to 1, and only a non-empty onAdLoaded moves it to 2; showAd, load or
     * render failures and an accepted express render return it to 0.
     */
    private var loadState: Int = 0 // 0广告未初始化或初始化失败，1广告正在加载，2广告初始化成功

    /**
     * Caller parked by showAd while loadState is 1; every path that uses it sets it back to null,
     * so it is told at most once.
     */
    private var callback: ExpressAdCallback? = null
    private var carrier: String = ""// 记录展示的渠道，渠道来源
    private var adcode: String = ""
    private var ecpm: String = ""
    private var turntableKey: String? = ""// 携带的标记key
    private var platformId: Int = 0
    /**
     * Time of the last hand-out, checked against 3 seconds in reportAdClose.
     */
    private var showTime: Long = 0
    private var adId: String? = ""
    /**
     * loadAd and showAd reset this to true; the express click listener sends its one-time click
     * reports only while it is true.
     */
    private var reportable = true
    /**
     * Passed to setAdStyleType in every request; nothing here changes it from 1.
     */
    private var adStyleType: Int = 1

    /**
     * Builds the wrapper layout for a template-rendered ad and starts its rendering; the ad's own
     * view is attached later in onRenderSuccess, so the returned view stays empty until the SDK
     * renders. An exception during setup is printed and the empty wrapper is still returned.
     */
    private fun createExpressView(ad: GMNativeAd): View {
        val layoutId = R.layout.listitem_ad_native_express
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val adView = inflater.inflate(layoutId, null, false)
        try {
            val expressViewHolder = ExpressViewHolder()
            expressViewHolder.container = adView.findViewById<View>(R.id.iv_listitem_express) as FrameLayout
            adView.tag = expressViewHolder
            // The dislike dialog needs an activity, so it is set up only when CurrentActivity has
            // one.
            if (ad.hasDislike() && (CurrentActivity.getActivity() != null)) {
                ad.setDislikeCallback(
                    CurrentActivity.getActivity(),
                    object : GMDislikeCallback {
                        override fun onShow() {}
                        // Choosing a dislike reason empties the shared container and finishes the
                        // activity that AppManager reports as current.
                        override fun onSelected(position: Int, value: String?) {
                            container?.removeAllViews()
                            AppManager.getAppManager().currentActivity.finish()
                        }

                        override fun onCancel() {}
                        override fun onRefuse() {}
                    })
            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {
                // Every impression sends event code 3 with the report fields held at that moment.
                override fun onAdShow() {
                    AdReportManager.reportAdEvent("1",
                        "3", "GROMORE", adcode, adId, ecpm,
                        platformId.toString(), System.currentTimeMillis(), carrier)
                }

                override fun onAdClick() {
                    // Code 2 is sent on every click; the code 4 report and the PIGGY_VEDIO
                    // page-end event follow only on the first click after reportable was reset.
                    AdReportManager.reportAdEvent("1", "2",
                        "GROMORE", adcode, adId, ecpm,
                        platformId.toString(), System.currentTimeMillis(), carrier)
                    // 只处理第一次点击回调
                    if (reportable) {
                        AdReportManager.reportAdEvent("1", "4",
                            "GROMORE", adcode, adId, ecpm,
                            platformId.toString(), System.currentTimeMillis(), carrier)
                        if (carrier == "PIGGY_VEDIO") {
                            // The page-end event carries carrierType PIGGY_DOWNLOAD and the
                            // turntableKey from the last showAd; a null key is sent as an empty
                            // string.
                            val map = HashMap<String, Any>()
                            map["carrierType"] = "PIGGY_DOWNLOAD"
                            map["turntableKey"] = turntableKey ?: ""
                            EventManager.getInstance().onPageEnd(AppManager.getAppManager()
                                .currentActivity, map)
                        }
                        reportable = false // 点击一次后不再处理点击回调
                    }
                }

                // On a render failure, loadState returns to 0 so the next preload requests a fresh
                // ad. Any parked callback is told about the failure and then cleared.
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 3、onRewardVideoLoadFail "+"onError $code$msg")
                    loadState = 0
                    callback?.loadFail()
                    callback = null
                    AdReportManager.reportAdEvent("1",
                        "7", "GROMORE", adcode, adId, ecpm,
                        platformId.toString(), System.currentTimeMillis(), carrier,
                        "onRenderFail", code.toString(), msg)
                }

                // Puts the rendered express view into the wrapper. If a caller is parked, it is
                // asked to take the container, and the report fields, loadState 0 and the showing
                // flag are set only when renderSuccess returns true. The parked callback is
                // cleared in either case.
                override fun onRenderSuccess(width: Float, height: Float) {
                    if (expressViewHolder.container != null) {
                        val mExpressAdView = ad.getExpressView()
                        var expressWidth = -1
                        var expressHeight = -1
                        // For any size other than -1 by -2, the view is scaled to screen width
                        // with its aspect ratio kept: 600 × 300 on a 1080 px screen gives 1080 ×
                        // 540. For -1 by -2 both values stay -1, which FrameLayout.LayoutParams
                        // reads as MATCH_PARENT.
                        if (!(width == -1f && height == -2f)) {
                            val screenWidth = UIUtils.getScreenWidth(WenshuApplication.getContext())
                            expressHeight = (screenWidth * height / width).toInt()
                            expressWidth = screenWidth
                        }
                        if (mExpressAdView != null) {
                            //防止重复添加
                            if (mExpressAdView.parent == null) {
                                val layoutParams =
                                    FrameLayout.LayoutParams(expressWidth, expressHeight)
                                // The wrapper is cleared first so it holds only one ad view;
                                // addView would throw for a child that still has a parent, which
                                // the check above prevents.
                                expressViewHolder.container!!.removeAllViews()
                                expressViewHolder.container!!.addView(mExpressAdView, layoutParams)
                            }
                        }
                    }
                    // When renderSuccess returns false, loadState and the report fields are left
                    // as they were.
                    if ((callback != null) && callback!!.renderSuccess(container)) {
                        adcode = ad.getAdNetworkRitId()
                        ecpm = ad.getPreEcpm()
                        platformId = ad.getAdNetworkPlatformId()
                        LogUtil2.logTagged(ExpressSimpleTag.tag,
                            "gromore应用内网赚信息流 onRenderSuccess -> showAd->${adShowing} \n adcode->${adcode} ecpm->${ecpm}")
                        loadState = 0//展示后广告及时清空
                        adShowing = true
                        showTime = System.currentTimeMillis()
                    }
                    callback = null
                }
            })

            // Only video errors are reported, as code 7 with the SDK error code and message.
            ad.setVideoListener(object : GMVideoListener {
                override fun onVideoStart() {
                }

                override fun onVideoPause() {
                }

                override fun onVideoResume() {
                }

                override fun onVideoError(adError: AdError) {
                    AdReportManager.reportAdEvent("1",
                        "7", "GROMORE", adcode, adId, ecpm,
                        platformId.toString(), System.currentTimeMillis(), carrier,
                        "onVideoError", adError.code.toString(), adError.message)
                }

                override fun onVideoCompleted() {
                }
            })
            // Starts template rendering; the result arrives through onRenderSuccess or
            // onRenderFail set above.
            ad.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return adView
    }


    /**
     * 渲染 GroupPic
     */
    private fun createGroupPicView(ad: GMNativeAd): View {
        val layoutId = R.layout.listitem_ad_group_pic

        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val adView = inflater.inflate(layoutId, null, false)
        val viewHolder = GroupPicViewHolder()
        viewHolder.titleView = adView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.image1 = adView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
        viewHolder.image2 = adView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
        viewHolder.image3 = adView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
        viewHolder.iconView = adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.setDislikeView(adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView)
        viewHolder.ctaButton = adView.findViewById<View>(R.id.btn_listitem_creative) as Button
        viewHolder.setLogoLayout(adView.findViewById(R.id.tt_ad_logo))
        var binder = GMViewBinder.Builder(layoutId)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image1)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        viewHolder.setBinder(binder)
        adView.tag = viewHolder
        bindAdViews(adView, viewHolder, ad, binder)
        // Images load only when the list has at least three entries; with fewer, all three slots
        // stay empty. A null URL or a null ImageView skips just that slot.
        ad.imageList?.let {
            if (it.size >= 3) {
                val imageUrl1 = it[0]
                val imageUrl2 = it[1]
                val imageUrl3 = it[2]
                imageUrl1?.let { url ->
                    viewHolder.image1?.let { imageView ->
                        Glide.with(WenshuApplication.getContext()).load(url).into(imageView)
                    }
                }
                imageUrl2?.let { url ->
                    viewHolder.image2?.let { imageView ->
                        Glide.with(WenshuApplication.getContext()).load(url).into(imageView)
                    }
                }
                imageUrl3?.let { url ->
                    viewHolder.image3?.let { imageView ->
                        Glide.with(WenshuApplication.getContext()).load(url).into(imageView)
                    }
                }
            }
        }

        return adView
    }

    /**
     * 渲染 LargePic
     */
    private fun createLargePicView(ad: GMNativeAd): View {
        val layoutId = R.layout.listitem_ad_large_pic
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val adView = inflater.inflate(layoutId, null, false)
        val viewHolder = LargePicViewHolder()
        viewHolder.titleView = adView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.image = adView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        viewHolder.iconView = adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.setDislikeView(adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView)
        viewHolder.ctaButton = adView.findViewById<View>(R.id.btn_listitem_creative) as Button
        viewHolder.setLogoLayout(adView.findViewById(R.id.tt_ad_logo))
        var binder = GMViewBinder.Builder(layoutId)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .callToActionId(R.id.btn_listitem_creative)
            .logoLayoutId(R.id.tt_ad_logo)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        viewHolder.setBinder(binder)
        adView.tag = viewHolder
        bindAdViews(adView, viewHolder, ad, binder)
        ad.imageUrl?.let {
            if (viewHolder.image != null) {
                Glide.with(WenshuApplication.getContext()).load(it).into(viewHolder.image!!)
            }
        }
        return adView
    }

    /**
     * 渲染 SmallPic
     */
    private fun createSmallPicView(ad: GMNativeAd): View {
        val layoutId = R.layout.listitem_ad_small_pic
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val adView = inflater.inflate(layoutId, null, false)!!
        val viewHolder = SmallPicViewHolder()
        viewHolder.titleView = adView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.image = adView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        viewHolder.iconView = adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.setDislikeView(adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView)
        viewHolder.ctaButton = adView.findViewById<View>(R.id.btn_listitem_creative) as Button
        var binder = GMViewBinder.Builder(layoutId)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        viewHolder.setBinder(binder)
        adView.tag = viewHolder
        bindAdViews(adView, viewHolder, ad, binder)
        ad.imageUrl?.let {
            if (viewHolder.image != null) {
                Glide.with(WenshuApplication.getContext()).load(it).into(viewHolder.image!!)
            }
        }
        return adView
    }

    // 渲染 Vertical
    private fun createVerticalPicView(ad: GMNativeAd): View {
        val layoutId = R.layout.listitem_ad_vertical_pic
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val adView = inflater.inflate(layoutId, null, false)
        val viewHolder = VerticalPicViewHolder()
        viewHolder.titleView = adView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.image = adView.findViewById(R.id.iv_listitem_image)
        viewHolder.iconView = adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.setDislikeView(adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView)
        viewHolder.ctaButton = adView.findViewById<View>(R.id.btn_listitem_creative) as Button
        viewHolder.setLogoLayout(adView.findViewById(R.id.tt_ad_logo))
        var binder = GMViewBinder.Builder(layoutId)
            .titleId(R.id.tv_listitem_ad_title)
            .mainImageId(R.id.iv_listitem_image)
            .iconImageId(R.id.iv_listitem_icon)
            .callToActionId(R.id.btn_listitem_creative)
            .sourceId(R.id.tv_listitem_ad_source)
            .logoLayoutId(R.id.tt_ad_logo)
            .build()
        viewHolder.setBinder(binder)
        adView.tag = viewHolder
        bindAdViews(adView, viewHolder, ad, binder)
        ad.imageUrl?.let {
            if (viewHolder.image != null) {
                Glide.with(WenshuApplication.getContext()).load(it).into(viewHolder.image!!)
            }
        }
        return adView
    }

    // 渲染 LargeVideo
    private fun createLargeVideoView(ad: GMNativeAd): View {
        val layoutId = R.layout.listitem_ad_large_video
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val adView = inflater.inflate(layoutId, null, false)
        try {
            val viewHolder = LargeVideoViewHolder()
            viewHolder.titleView = adView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            viewHolder.descView = adView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            viewHolder.sourceView = adView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
            viewHolder.videoContainer = adView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            viewHolder.iconView = adView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            viewHolder.setDislikeView(adView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView)
            viewHolder.ctaButton = adView.findViewById<View>(R.id.btn_listitem_creative) as Button
            viewHolder.setLogoLayout(adView.findViewById(R.id.tt_ad_logo))
            var binder = GMViewBinder.Builder(layoutId)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
            viewHolder.setBinder(binder)
            adView.tag = viewHolder

            // Every method of this video listener is empty, so video errors of these ads send no
            // report, unlike the express path.
            ad.setVideoListener(object : GMVideoListener {
                override fun onVideoStart() {
                }

                override fun onVideoPause() {
                }

                override fun onVideoResume() {
                }

                override fun onVideoError(adError: AdError) {
                }

                override fun onVideoCompleted() {
                }
            })

            bindAdViews(adView, viewHolder, ad, binder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return adView
    }

    /**
     * Each request creates a new GMUnifiedNativeAd for the current AdConfigManager.getCommonExpressId() and sends
     * request event "6" before loading.
     */
    private fun loadAd() {
        // Resetting reportable here lets the first click on the coming ad send its one-time
        // reports again.
        reportable = true
        adId = AdConfigManager.getCommonExpressId()
        unifiedAd = GMUnifiedNativeAd(WenshuApplication.getContext(), adId)
        AdReportManager.reportAdEvent("1", "6", "GROMORE",
            "", adId, "", "", System.currentTimeMillis(), carrier)
        val admobNativeAdOptions =
            AdmobNativeAdOptions().setAdChoicesPlacement(1)
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true)
        // The GDT ad logo sits in the top-right corner at 40 × 13 dp, converted to pixels by
        // BubbleUtils.dp2px.
        val params =
            FrameLayout.LayoutParams(BubbleUtils.dp2px(40), BubbleUtils.dp2px(13), Gravity.TOP or Gravity.RIGHT)
        var gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params)
        // Asks for up to three ads with images sized to screen width by 340; onAdLoaded uses only
        // list[0].
        val adSlot = GMAdSlotNative.Builder().setGMAdSlotBaiduOption(
            GMAdOptionUtil.getGMAdSlotBaiduOption().build()
        ).setGMAdSlotGDTOption(
            gdtOption.build()
        ).setAdmobNativeAdOptions(
            GMAdOptionUtil.getAdmobNativeAdOptions()
        ).setAdStyleType(adStyleType).setImageAdSize(
            UIUtils.getScreenWidth(WenshuApplication.getContext()),
            340
        ).setAdCount(3).build()
        unifiedAd?.loadAd(adSlot, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(list: List<GMNativeAd>) {
                LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 3、Gromore  onAdLoaded" + "   isLoadSuccess=" + loadState + " ")
                // An empty list counts as a failure: the parked caller is told and code 1 is sent
                // with the onAdLoadedEmpty reason.
                if (list.isEmpty()) {
                    loadState = 0
                    callback?.loadFail()
                    callback = null
                    AdReportManager.reportAdEvent("1", "1",
                        "GROMORE", adcode, adId, ecpm,
                        platformId.toString(), System.currentTimeMillis(), carrier,
                        "onAdLoadedEmpty", "999997", "onAdLoadedEmpty")
                    return
                }
                if (list.size > 0) {
                    // The view for list[0] replaces whatever the container held. If createAdView
                    // returns null for an unknown image mode, addView is skipped but loadState
                    // still becomes 2.
                    container?.removeAllViews()
                    createAdView(list[0])?.let { container?.addView(it) }
                    loadState = 2
                    // The report fields come from list[0] here, before any show; an accepted
                    // express render later writes them again from the same ad.
                    adcode = list[0].adNetworkRitId
                    ecpm = list[0].preEcpm
                    platformId = list[0].adNetworkPlatformId
                    AdReportManager.reportAdEvent("1", "0",
                        "GROMORE", adcode, adId, ecpm,
                        platformId.toString(), System.currentTimeMillis(), carrier)
                }
            }

            // A load error resets loadState to 0, fails the parked caller once, and reports code 1
            // with the SDK error code and message.
            override fun onAdLoadedFail(adError: AdError) {
                LogUtil2.logError(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 3、load feed ad error : ${adError.code}, ${adError.message}")
                loadState = 0
                callback?.loadFail()
                callback = null
                AdReportManager.reportAdEvent("1", "1", "GROMORE", adcode, adId, ecpm,
                    platformId.toString(), System.currentTimeMillis(), carrier, "", adError.code.toString(), adError.message.toString())

            }

        })
    }

    /**
     * Wires a self-rendered ad into its inflated layout. The root and each present text, icon and
     * media view are registered as click views and the CTA button as the creative view; then the
     * texts, icon and button are filled from the ad. The ad's listener becomes
     * mTTNativeAdListener, so these ads log clicks but send no report events; express ads never
     * pass through here.
     */
    private fun bindAdViews(viewRoot: View?, viewHolder: AdViewHolder, ad: GMNativeAd, binder: GMViewBinder?) {
        ad.setNativeAdListener(mTTNativeAdListener)
        val clickViews: MutableList<View?> = ArrayList()
        clickViews.add(viewRoot)
        viewHolder.sourceView?.let { clickViews.add(it) }
        viewHolder.titleView?.let { clickViews.add(it) }
        viewHolder.descView?.let { clickViews.add(it) }
        viewHolder.iconView?.let { clickViews.add(it) }
        // The subtype checks add the views that hold each layout's media; a holder of any other
        // type adds none.
        if (viewHolder is LargePicViewHolder) {
            (viewHolder as LargePicViewHolder).image?.let { clickViews.add(it) }
        } else if (viewHolder is SmallPicViewHolder) {
            (viewHolder as SmallPicViewHolder).image?.let { clickViews.add(it) }
        } else if (viewHolder is VerticalPicViewHolder) {
            (viewHolder as VerticalPicViewHolder).image?.let { clickViews.add(it) }
        } else if (viewHolder is LargeVideoViewHolder) {
            (viewHolder as LargeVideoViewHolder).videoContainer?.let { clickViews.add(it) }
        } else if (viewHolder is GroupPicViewHolder) {
            (viewHolder as GroupPicViewHolder).image1?.let { clickViews.add(it) }
            (viewHolder as GroupPicViewHolder).image2?.let { clickViews.add(it) }
            (viewHolder as GroupPicViewHolder).image3?.let { clickViews.add(it) }
        }
        val creativeViews = ArrayList<View>()
        viewHolder.ctaButton?.let {
            creativeViews.add(it)
        }
        // viewRoot is cast to ViewGroup, so a null or non-group root throws here before any text
        // is filled.
        ad.registerView(viewRoot as ViewGroup, clickViews, creativeViews, binder)
        if (viewHolder.titleView != null) {
            viewHolder.titleView?.text = ad.title
        }
        if (viewHolder.descView != null) {
            viewHolder.descView?.text = ad.description
        }
        if (viewHolder.sourceView != null) {
            // An empty or null source falls back to 广告来源.
            viewHolder.sourceView?.text = if (TextUtils.isEmpty(ad.source))"广告来源" else ad.source
        }
        val iconUrl = ad.iconUrl
        if (iconUrl != null && viewHolder.iconView != null) {
            Glide.with(WenshuApplication.getContext()).load(iconUrl).into(viewHolder.iconView!!)
        }
        val button = viewHolder.ctaButton
        // Interaction types 2 and 3 show the ad's action text or 查看详情; 4 shows it or 立即下载; 5
        // always shows 立即拨打; any other value hides the button.
        when (ad.getInteractionType()) {
            2, 3 -> {
                button?.visibility = View.VISIBLE
                button?.text = if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.getActionText()
            }
            5 -> {
                button?.visibility = View.VISIBLE
                button?.text = "立即拨打"
            }
            4 -> {
                button?.visibility = View.VISIBLE
                button?.text = if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.getActionText()
            }
            else -> {
                button?.visibility = View.GONE
            }
        }
    }

    /**
     * Picks the builder: express ads first, then by adImageMode: 2 small, 3 large, 4 group, 5 and
     * 15 video, 16 vertical. A null ad or any other mode returns null.
     */
    private fun createAdView(ad: GMNativeAd?): View? {
        if (ad != null && ad.isExpressAd) {
            return createExpressView(ad)
        }
        if (ad == null) return null
        if (ad.adImageMode == 2) {
            return createSmallPicView(ad)
        } else if (ad.adImageMode == 3) {
            return createLargePicView(ad)
        } else if (ad.adImageMode == 4) {
            return createGroupPicView(ad)
        } else if (ad.adImageMode == 5) {
            return createLargeVideoView(ad)
        } else if (ad.adImageMode == 16) {
            return createVerticalPicView(ad)
        } else if (ad.adImageMode == 15) {
            return createLargeVideoView(ad)
        }
        return null
    }


    /**
     * True from a non-empty onAdLoaded until showAd, a load or render failure, an accepted express
     * render, or a restarting preload moves loadState on.
     */
    fun isAdReady() = loadState == 2

    /**
     * 预加载广告
     */
    fun preload(carrier: String) {
        reportAdClose() // 加载前上报一次关闭事件
        this.carrier = carrier
        val isOversped = DateUtil.isMinutesExceeded(lastLoadTime, 50)//50分钟
        val isPreingOversped = DateUtil.isMinutesExceeded(preloadTime, 1)// 1分钟
        LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 1、进入预加载 isLoadSuccess=$loadState isOversped=$isOversped isPreingOversped=$isPreingOversped")
        if (loadState == 0 || lastLoadTime > 0 && isOversped ||
                preloadTime > 0 && isPreingOversped && loadState == 1) { //广告之前没有加载成功过 or 广告之前加载成功了，但是时间过期了
            LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 2、执行预加载去了=$loadState")
            // loadState and preloadTime are set before releaseAd, which does not touch them, while
            // it destroys the old loader and container.
            preloadTime = System.currentTimeMillis()
            loadState = 1 //广告加载中
            releaseAd()
            container = FrameLayout(WenshuApplication.getContext()) //在每次请求以前重新创建容器
            // When the mediation config is not loaded yet, this object registers itself and
            // configLoad starts the request later; releaseAd unregisters it again.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd()
            } else {
                GMMediationAdSdk.registerConfigCallback(this)
            }
        }
    }

    /**
     * Called by the SDK once its config is available, after preload registered this object.
     */
    override fun configLoad() {
        loadAd()
    }

    /**
     * 广告展示上报信息
     */
    fun reportAdClose() {
        if (DateUtil.isSecondsExceeded(showTime, 3) && adShowing) { // 广告展示时间超过3s
            LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流 --> 关闭时调用 carrier->$carrier adShowTime->" +
                    "${DateUtil.isSecondsExceeded(showTime, 3)} -> showAd->$adShowing \n adcode->${adcode} ecpm->${ecpm}")
            adShowing = false
            val map = HashMap<String, Any?>()
            map["adcode"] = adcode
            map["ecpm"] = ecpm
            map["adSource"] = platformId
            map["adType"] = "1"
            map["adid"] = adId
            EventManager.getInstance().logEvent(map)
        } else {
            LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流 --> 未超过了3秒 或 广告不展示 不上报")
            return
        }
    }

    /**
     * 释放广告填充
     */
    fun releaseAd() {
        container?.removeAllViews()
        container = null
        adcode = ""
        ecpm = ""
        platformId = 0
        unifiedAd?.destroy()
        callback = null
        GMMediationAdSdk.unregisterConfigCallback(this)
    }

    /**
     * 展示广告
     */
    fun showAd(adCallback: ExpressAdCallback?, carrier: String?, turntableKey: String?) {
        this.turntableKey = turntableKey
        carrier?.let {
            this.carrier = it
        }
        val isOversped = DateUtil.isMinutesExceeded(lastLoadTime, 50)
        when (loadState) {
            1 -> {
                callback = adCallback//将回调暂存，等当前加载的广告加载完成后直接展示
                LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 3.9、广告加载中 LoadSuccess = $loadState")
            }
            2 -> {
                // Handing over the container sets loadState to 0, so a second showAd fails until
                // the next preload loads again.
                callback = null
                if (!isOversped) {
                    LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 4、展示广告 LoadSuccess=$loadState isOversped=$isOversped")
                    adShowing = true
                    showTime = System.currentTimeMillis()
                    loadState = 0
                    reportable = true // 对是否需要点击进行重置
                    adCallback?.loadSuccess(container)
                } else {
                    LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 5、展示广告时失败了，广告可能超时45分钟  onError  ")
                    loadState = 0
                    adCallback?.loadFail()
                }
            }
            else -> {
                callback = null
                LogUtil2.logTagged(ExpressSimpleTag.tag,"gromore应用内储钱罐网赚信息流--> 5、展示广告时失败了，广告可能超时45分钟  onError  ")
                loadState = 0
                adCallback?.loadFail()
            }
        }
    }

    /**
     * 广告View
     */
    private open class AdViewHolder {
        var descView: TextView? = null
        var sourceView: TextView? = null
        var ctaButton: Button? = null
        var titleView: TextView? = null
        var iconView: ImageView? = null
        fun setDislikeView(findViewById: ImageView?) {}
        fun setLogoLayout(findViewById: RelativeLayout?) {}
        fun setBinder(binder: GMViewBinder?) {}
    }

    // 用于渲染 ExpressView  【模版渲染】
    private class ExpressViewHolder {
        /**
         * The wrapper into which onRenderSuccess puts the SDK's express view.
         */
        var container: FrameLayout? = null
    }

    private class LargePicViewHolder : AdViewHolder() {
        var image: ImageView? = null
    }

    // 用于渲染 小图
    private class SmallPicViewHolder : AdViewHolder() {
        var image: ImageView? = null
    }

    private class VerticalPicViewHolder : AdViewHolder() {
        var image: ImageView? = null
    }

    private class LargeVideoViewHolder : AdViewHolder() {
        var videoContainer: FrameLayout? = null
    }

    /**
     * createGroupPicView fills these in list order, and bindAdViews registers all three as click
     * views.
     */
    private class GroupPicViewHolder : AdViewHolder() {
        var image1: ImageView? = null
        var image2: ImageView? = null
        var image3: ImageView? = null
    }

    /**
     * Listener that bindAdViews sets on every self-rendered ad; it only logs clicks and sends no
     * report event. It is created with the instance, before any load can reach bindAdViews.
     */
    private var mTTNativeAdListener: GMNativeAdListener = object : GMNativeAdListener {
        override fun onAdShow() {
        }

        override fun onAdClick() {
            LogUtil2.logError("mTTNativeAdListener", "有点击事件1")
        }
    }
}
