/*
 * Wraps the TTAdSdk ad manager to request a reward-video ad and to load a banner express ad into a
 * container supplied by the caller. Both methods read the display metrics and divide pixel width
 * by density to get dp sizes for the AdSlot. rewardVideo only starts the load and passes the
 * result to the caller's listener. showAnswerDialogBanner handles the result itself: it renders
 * the first returned ad and adds its view to the container when rendering succeeds. It hides the
 * container on a load error, a render failure or a dislike choice, so the container's visibility
 * is the state this path drives.
 */
package com.belmevex.cldr_sdk.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.belmevex.cldr_sdk.data.Constant

object ChuanSJUtils {

    /**
     * Read once when the object is first accessed; manager() hands out this same instance.
     */
    private val ttAdManager = TTAdSdk.getAdManager()

    fun manager(): TTAdManager {
        return ttAdManager
    }

    fun rewardVideo(activity: Activity, listener: TTAdNative.RewardVideoAdListener) {
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val w = dm.widthPixels
        val h = dm.heightPixels
        val dW = dm.density
        // Pixels divided by density give dp, e.g. 1080 px at density 3.0 gives 360.
        val wv = (w / dW)//屏幕密度下视频的与屏幕的比例
        val hv = h / dW
        val sizeimg = "$wv-$hv"
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(Constant.CSJ_reward_codeId) //广告位ID
            .setRewardName("金币") //奖励名称
            .setExpressViewAcceptedSize(hv, wv)
            .setUserID("stage") //用户id,必传参数
            .setMediaExtra("media_extra") //附加参数，可选
            .setOrientation(1) //必填参数，期望视频的播放方向
            .build()
        // Loading is asynchronous and the result goes only to the listener; nothing is shown here,
        // so the caller must display the ad it receives.
        mTTAdNative.loadRewardVideoAd(adSlot, listener)
    }

    fun showAnswerDialogBanner(activity: Activity, container: ViewGroup) {
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Screen width in dp, used to size the banner.
        val w = dm.widthPixels / dm.density
        val ss = "ad get packagename: ${activity.packageName}"
        // The requested banner is the screen width less 30 dp, by 197 dp; on a 360 dp screen that
        // is 330 x 197.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(
            AdSlot.Builder()
                .setCodeId(Constant.CSJ_dialog_codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w - 30f, 197f)
                .build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
                    // An empty result returns without touching the container, so it keeps whatever
                    // visibility it already had.
                    if (ads.size <= 0) {
                        return
                    }
                    // Only the first ad is used, which matches the ad count of 1 requested above.
                    val ad = ads[0]
                    ad.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {}

                        override fun onAdShow(view: View?, type: Int) {
                        }

                        override fun onRenderFail(
                            view: View?,
                            msg: String?,
                            code: Int
                        ) {
                            // Hiding on failure keeps an empty banner area off the screen.
                            container.visibility = View.GONE
                        }

                        override fun onRenderSuccess(
                            view: View,
                            width: Float,
                            height: Float
                        ) {
                            container.visibility = View.VISIBLE
                            // Old views are cleared first so that repeated loads replace the
                            // banner instead of stacking several of them.
                            container?.removeAllViews()
                            container?.visibility = View.VISIBLE
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            params.gravity = Gravity.CENTER
                            container?.addView(view,params)
                            //在渲染成功回调时展示广告，提升体验
                        }

                    })
                    //dislike设置
                    ad.setDislikeCallback(
                        activity,
                        object : TTAdDislike.DislikeInteractionCallback {
                            override fun onShow() {
                            }

                            override fun onSelected(
                                position: Int,
                                value: String?,
                                enforce: Boolean
                            ) {
                                // Choosing a dislike reason removes the banner and collapses the
                                // container.
                                container.removeAllViews()
                                container.visibility = View.GONE
                            }

                            override fun onCancel() {
                            }
                        })
                    // Carousel interval in milliseconds, here 5 seconds.
                    ad.setSlideIntervalTime(5 * 1000)
                    // Both listeners are attached before render(), so its success or failure
                    // reaches the callbacks above.
                    ad.render()
                }

                override fun onError(code: Int, message: String) {
                    // A failed load also hides the container, just as a render failure does.
                    container.visibility = View.GONE
                }
            })
    }

}
