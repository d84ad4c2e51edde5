/*
 * Turns a string key into a navigation or ad action inside the app, always acting on whatever
 * activity AppManager reports as current. jump checks the carrier string against the names in the
 * nested CarrierType enum through an if/else chain. A match can start an activity, call into a
 * MainActivity or WithdrawActivity that is already running, show a rewarded ad with a fallback ad,
 * check a try-play package, or launch an SDK after a permission request and an id lookup. The only
 * state held here is a lazily built AppPreferences store, used to remember whether the guide
 * screen has been shown.
 */
package com.seltalia.beans.app.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cc.ads.AppConfig
import cc.ads.AppManager
import cc.ads.CallGate
import com.obrevel.sdk.ObrevelSdkManager
import com.fendasz.moku.liulishuo.okdownload.OkDownloadProvider
import com.seltalia.beans.app.utils.ToastUtils
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.ad.AdManager
import com.seltalia.beans.ad.NoPreAdManager
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.app.manager.AppTryPlayManager
import com.seltalia.beans.app.manager.DeviceIdManager
import com.seltalia.beans.app.manager.EventManager
import com.seltalia.beans.app.manager.UserManager
import com.seltalia.beans.b.ui.activitys.AwardActivity
import com.seltalia.beans.b.ui.activitys.IntviteFriendsActivity
import com.seltalia.beans.b.ui.activitys.MainActivity
import com.seltalia.beans.b.ui.activitys.MokuGuideActivity
import com.seltalia.beans.b.ui.activitys.TaskCpdActivity
import com.seltalia.beans.b.ui.activitys.WithdrawActivity
import com.seltalia.library.base.BaseAppCompatActivity
import com.seltalia.tanzhi.BaseAdCallback
import com.seltalia.tanzhi.BaseAdEventListener
import com.tbruyelle.rxpermissions.RxPermissions
import net.grandcentrix.tray.AppPreferences

class JumpActivityUtils {

    companion object {
        /**
         * The preferences object is built from OkDownloadProvider.context on first access, so it
         * is only created once the MOKU branch actually reads it.
         */
        private val storeLazy = lazy { AppPreferences(OkDownloadProvider.context) }
        private val store: AppPreferences get() = storeLazy.value

        /**
         * Matching relies on an enum's toString() returning its name, so the carrier "TO_CPD"
         * selects the TO_CPD branch. A null or unknown carrier matches nothing and ends in the
         * final toast. What extra means depends on the branch: a withdraw unit id, a withdraw
         * argument, or a "0" to "3" selector. coin is passed on to AwardActivity or
         * setWelfarePage.
         */
        fun jump(
            carrier: String?,
            mContext: Context,
            extra: String? = "",
            coin: Int = 0
        ) {
            if (carrier == CarrierType.CHALLENGE_TURN.toString()) {
                // Every intent here is built and started from the current activity rather than
                // from mContext, so no new-task flag is needed.
                val intent = Intent(AppManager.getAppManager().currentActivity, MainActivity::class.java)
                intent.putExtra("type", "FRAGMENT_TAG_FOUR")
                AppManager.getAppManager().currentActivity.startActivity(intent)
            } else if (carrier == CarrierType.TO_CPD.toString()) {
                // 直接跳转 CPD 任务页面
                val intent = Intent(AppManager.getAppManager().currentActivity, TaskCpdActivity::class.java)
                AppManager.getAppManager().currentActivity.startActivity(intent)
            } else if (carrier == CarrierType.CPD_SYD.toString()) {
                try {
                    // When the current activity is not a MainActivity, the cast throws, and the
                    // catch block becomes the start-then-deliver path.
                    val activity = AppManager.getAppManager().currentActivity as MainActivity
                    activity.loadWelfare()
                } catch (e: Exception) {
                    val intent = Intent(AppManager.getAppManager().currentActivity, MainActivity::class.java)
                    AppManager.getAppManager().currentActivity.startActivity(intent)
                    // The lookup runs right after startActivity, before the new activity can
                    // exist, so it only finds a MainActivity that is already on the stack. When
                    // there is none, context is null and both delayed calls do nothing.
                    val context = AppManager.getActivityStack().find {
                        it is MainActivity
                    } as MainActivity?
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        context?.showWelfareTab()
                    }, 200)
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        context?.loadWelfare()
                    }, 400)
                }
            } else if (carrier == CarrierType.CPD_SH.toString()) {
                try {
                    // Same pattern as the CPD_SYD branch, but this one calls refreshWelfare
                    // instead of loadWelfare.
                    val activity = AppManager.getAppManager().currentActivity as MainActivity
                    activity.refreshWelfare()
                } catch (e: java.lang.Exception) {
                    val intent = Intent(AppManager.getAppManager().currentActivity, MainActivity::class.java)
                    AppManager.getAppManager().currentActivity.startActivity(intent)
                    val context = AppManager.getActivityStack().find {
                        it is MainActivity
                    } as MainActivity?
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        context?.showWelfareTab()
                    }, 200)
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        context?.refreshWelfare()
                    }, 400)
                }
            } else if ((carrier == CarrierType.CHALLENGE_VEDIO.toString() || carrier == CarrierType.MEND_CLICK.toString())) {//视频
                // Three guards run in order: the daily count, the ad-wall check, then the
                // fast-click throttle. Each one returns before any ad is requested. A count of 0
                // or below stops here.
                if (AppConfig.remainingVideoCount <= 0) {
                    ToastUtils.show("今日视频已看完，请明天再来吧");
                    return
                }
                // When canShowAdWall is true, the user only sees a busy toast and no ad is
                // requested.
                if (AdManager.instance.canShowAdWall()) {
                    ToastUtils.show("活动太火爆了，请稍候再试~~");
                    return
                }
                // When CallGate.isFastClick returns true for this carrier's hash code, no ad is shown
                // and the jump ends here.
                if (CallGate.isFastClick(carrier.hashCode())) {
                    return
                }
                // This is the primary ad request. The listener below decides what follows, and the
                // trailing 0 and "" are passed through unchanged.
                AdManager.instance.showAd(
                    AppManager.getAppManager().currentActivity,
                    carrier,
                    object : BaseAdEventListener() {
                        // This flag is set once the primary ad is closed, so a failure reported
                        // after the close does not start a second ad.
                        private var dismissed = false
                        override fun onAdLoad() {
                        }

                        override fun onAdClose() {
                            dismissed = true
                        }

                        override fun onAdFail() {
                            if (dismissed) return
                            // The fallback ad is requested with -1 and "" and follows the same
                            // MEND_CLICK rule as the primary path.
                            NoPreAdManager.showAd(
                                AppManager.getAppManager().currentActivity,
                                carrier,
                                -1,
                                "",
                                object : BaseAdCallback() {
                                    override fun onAdError() {
                                        // If the fallback also fails, the toast appears only when
                                        // canShowAdWall is false.
                                        if (AdManager.instance.canShowAdWall()) {
                                            return
                                        }
                                        ToastUtils.show("活动太火爆了，请稍候再试。")
                                    }

                                    override fun onAdClose() {
                                    }

                                    override fun onAdShow() {
                                        // In the fallback path the award screen opens as soon as
                                        // the ad shows; in the primary path it opens on reward.
                                        // MEND_CLICK never reaches AwardActivity on either path.
                                        if (carrier == CarrierType.MEND_CLICK.toString()) {
                                            return
                                        }
                                        val bundle = Bundle()
                                        // main_cur_coin and main_carrier_type are the same bundle
                                        // keys the HIGH_ACTIVITY branches fill.
                                        bundle.putInt("main_cur_coin", coin)
                                        bundle.putString("main_carrier_type", carrier)
                                        // The safe call skips the start if no current activity
                                        // exists when the callback fires.
                                        AppManager.getAppManager().currentActivity?.apply {
                                            val intent = Intent(this, AwardActivity::class.java)
                                            intent.putExtras(bundle)
                                            startActivity(intent)
                                        }
                                    }

                                })
                        }

                        // The award screen opens on reward rather than on close, so closing the ad
                        // early leads nowhere.
                        override fun onAdReward() {
                            if (carrier == CarrierType.MEND_CLICK.toString()) {
                                return
                            }
                            val bundle = Bundle()
                            bundle.putInt("main_cur_coin", coin)
                            bundle.putString("main_carrier_type", carrier)
                            AppManager.getAppManager().currentActivity?.apply {
                                val intent = Intent(this, AwardActivity::class.java)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }
                        }
                    },
                    0,
                    ""
                )
            } else if (carrier == CarrierType.SONCASHOUT_COMPLETE.toString()) {
                val intent = Intent(AppManager.getAppManager().currentActivity, IntviteFriendsActivity::class.java)
                AppManager.getAppManager().currentActivity.startActivity(intent)
            } else if (carrier == CarrierType.HOMEVEDIO_DOUBLE.toString()) {
                val intent = Intent(AppManager.getAppManager().currentActivity, MainActivity::class.java)
                intent.putExtra("type", "FRAGMENT_TAG_ONE")
                AppManager.getAppManager().currentActivity.startActivity(intent)
            } else if (carrier == CarrierType.WITHDRAW.toString()) {
                val intent = Intent(AppManager.getAppManager().currentActivity, WithdrawActivity::class.java)
                // The id is attached only when it is non-empty. With the default "" or with null,
                // WithdrawActivity gets no WITHDRAW_UNIT_ID.
                if (!TextUtils.isEmpty(extra)) {
                    intent.putExtra("WITHDRAW_UNIT_ID", extra)
                }
                AppManager.getAppManager().currentActivity.startActivity(intent)
            } else if (carrier == CarrierType.NEWCASH_CLICK.toString()) {
                // withdraw is called on every WithdrawActivity in the stack, not just the top one.
                // With none present, nothing happens and no toast is shown. A null extra is passed
                // as "".
                for (activity in AppManager.getActivityStack()) {
                    if (activity is WithdrawActivity) {
                        activity.withdraw(extra ?: "")
                    }
                }
            } else if (carrier == CarrierType.HIGH_ACTIVITY.toString()) {
                // The express ad keyed "HIGH_ACTIVITY" is closed before AwardActivity opens with
                // the carrier type TEMP_HIGH_ACTIVITY.
                ExpressAdManager.closeMoneyAd("HIGH_ACTIVITY")
                val intent = Intent(AppManager.getAppManager().currentActivity, AwardActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("main_cur_coin", coin)
                bundle.putString("main_carrier_type", "TEMP_HIGH_ACTIVITY")
                intent.putExtras(bundle)
                AppManager.getAppManager().currentActivity.startActivity(intent)
            } else if (carrier == CarrierType.APP_HIGH_ACTIVITY.toString()) {
                // "0" repeats the HIGH_ACTIVITY branch. "1" does the same but sends HIGH_ACTIVITY
                // as the carrier type. "2" does nothing, and "3" checks the try-play app. Any
                // other value, including null or the default "", does nothing.
                when (extra) {
                    "0" -> {
                        ExpressAdManager.closeMoneyAd("HIGH_ACTIVITY")
                        val intent = Intent(AppManager.getAppManager().currentActivity, AwardActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("main_cur_coin", coin)
                        bundle.putString("main_carrier_type", "TEMP_HIGH_ACTIVITY")
                        intent.putExtras(bundle)
                        AppManager.getAppManager().currentActivity.startActivity(intent)
                    }
                    "1" -> {
                        ExpressAdManager.closeMoneyAd("HIGH_ACTIVITY")
                        val intent = Intent(AppManager.getAppManager().currentActivity, AwardActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("main_cur_coin", coin)
                        bundle.putString("main_carrier_type", "HIGH_ACTIVITY")
                        intent.putExtras(bundle)
                        AppManager.getAppManager().currentActivity.startActivity(intent)
                    }
                    "2" -> {
                    }
                    "3" -> {
                        // 检查试玩应用是否仍已安装，以及试玩时长是否达标
                        val localPkg = ConfigPrefs.getInstance().getString("HIGH_ACTIVITY_PKG")
                        // The package name comes from the HIGH_ACTIVITY_PKG key. An empty value
                        // skips the install check and goes straight to the not-found toast.
                        if (!TextUtils.isEmpty(localPkg) &&
                            NetworkUtils.isAppInstalled(mContext, localPkg)
                        ) {
                            // With the value 30 passed to the check, a false result shows a toast
                            // and opens usage settings for that package. A true result ends the
                            // branch with no further action.
                            if (!AppTryPlayManager.isAppTryPlayAllowed(
                                    localPkg,
                                    30
                                )
                            ) {
                                ToastUtils.show("试玩时间不够，请继续试玩~")
                                AppTryPlayManager.openAppUsageSettings(localPkg)
                            }
                        } else {
                            ToastUtils.show("未找到当前APP、可能被卸载，请重试~")
                            // When the app is missing, the channel is reset to "0" before
                            // returning.
                            EventManager.getInstance().setChannel("0")
                            return
                        }
                    }
                }
            } else if (carrier == CarrierType.TO_MOKU.toString() || carrier == CarrierType.MOKU.toString()) {
                // This activity is captured at request time, but the callbacks below re-read
                // currentActivity, which can differ if the user has moved on.
                val activity = AppManager.getAppManager().currentActivity
                // RxPermissions emits a single true only when both storage permissions are
                // granted; otherwise it emits false.
                RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        if (it) {
                            DeviceIdManager.getOaid(AppManager.getAppManager().currentActivity) {
                                // A null id from getOaid falls back to WenshuApplication.OAID
                                // before the SDK starts.
                                val tempChannel = it ?: WenshuApplication.OAID
                                DeviceIdManager.startMokuSdk(AppManager.getAppManager().currentActivity, tempChannel)
                                // moku_flag_guide defaults to true, so the guide shows after the
                                // first successful start. Storing false afterwards means later
                                // jumps only start the SDK.
                                val isFirstStart = store.getBoolean("moku_flag_guide", true)
                                if (isFirstStart) {
                                    val intent = Intent(AppManager.getAppManager().currentActivity, MokuGuideActivity::class.java)
                                    AppManager.getAppManager().currentActivity.startActivity(intent)
                                    store.put("moku_flag_guide", false)
                                }
                            }
                        } else {
                            // The missing-permission dialog appears only when the current activity
                            // is a BaseAppCompatActivity; otherwise a denial is silent.
                            if (AppManager.getAppManager().currentActivity is BaseAppCompatActivity) {
                                (AppManager.getAppManager().currentActivity as BaseAppCompatActivity).showMissingPermissionDialog("存储")
                            }
                        }
                    }
            } else if (carrier == CarrierType.DDQW_ACTIVITY.toString() || carrier == CarrierType.TO_DOUDOU.toString()) {
                // This branch runs no permission or count check; the user id and the
                // application-level OAID are passed directly.
                ObrevelSdkManager.launch(
                    AppManager.getAppManager().currentActivity,
                    UserManager.getInstance().getUserId(),
                    WenshuApplication.OAID
                )
            } else if (carrier == CarrierType.NEWCONSUMER_ZS.name) {
                try {
                    // When the current activity is not a MainActivity, the cast failure is
                    // swallowed and the jump does nothing.
                    val activity = AppManager.getAppManager().currentActivity as MainActivity
                    activity.setWelfarePage(coin)
                } catch (e: Exception) {
                }
            } else {
                // Only this branch uses mContext; every other branch works through the current
                // activity.
                ToastUtils.show(mContext, "操作异常")
            }
        }

        /**
         * The entry names are the exact strings callers pass as carrier. Entry pairs such as
         * CHALLENGE_VEDIO and MEND_CLICK, TO_MOKU and MOKU, and DDQW_ACTIVITY and TO_DOUDOU share
         * one branch each.
         */
        enum class CarrierType {
            CHALLENGE_TURN,
            CPD_SYD,
            CPD_SH,
            TO_CPD,
            CHALLENGE_VEDIO,
            MEND_CLICK,
            NEWCASH_CLICK,
            SONCASHOUT_COMPLETE,
            HOMEVEDIO_DOUBLE,
            WITHDRAW,//提现
            APP_HIGH_ACTIVITY,
            HIGH_ACTIVITY,
            TO_MOKU,
            MOKU,
            DDQW_ACTIVITY,
            TO_DOUDOU,
            NEWCONSUMER_ZS,
        }
    }
}
