/*
 * Shows a splash ad at launch and then moves on to MainActivity. initViews waits 400 ms on the
 * first run and 200 ms on later runs, then shows the ad in fl_gromore_root and starts a
 * three-second fallback countdown. The main screen opens when the ad reports a reward or a
 * failure, when the countdown ends with no ad shown, or when the screen resumes after a pause. The
 * back key is swallowed, and onDestroy stops the timer and destroys the ad.
 */
package com.seltalia.beans.b.ui.activitys

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.FrameLayout
import cc.ads.SplashAdManager
import com.seltalia.beans.app.manager.TrayManager
import com.seltalia.beans.app.utils.LogUtil2
import com.seltalia.beans.b.R
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.tanzhi.BaseAdEventListener

class SplashAdActivity : BaseActivity() {
    private var paused: Boolean = false
    private var countDownTimer: CountDownTimerSupport? = null
    private val handler = Handler(Looper.getMainLooper())
    override fun initViews() {
        val durationMillis: Long
        // The is_first_agree_btn flag is written as true on the first run, so only that run waits
        // 400 ms; every later run reads true and waits 200 ms.
        if (TrayManager.getInstance().getBoolean(
                "is_first_agree_btn",
                false
            )
        ) {
            durationMillis = 200
        } else {
            TrayManager.getInstance().putBoolean(
                "is_first_agree_btn",
                true
            )
            durationMillis = 400
        }
        LogUtil2.logTagged("gromore应用内开屏广告-->" ,"gromore应用内开屏广告-->1111initViewsAndEvents ")
        // 延迟显示开屏广告
        handler.postDelayed(object : Runnable {
            override fun run() {
                val adContainer = findViewById<FrameLayout>(R.id.fl_gromore_root)
                //首页开屏广告
                SplashAdManager.show(
                    adContainer,
                    object : BaseAdEventListener() {
                        override fun onAdReward() {
                            goToMainActivity()
                        }

                        override fun onAdFail() {
                            goToMainActivity()
                        }

                        override fun onAdLoad() {
                        }
                    },

                )
                startCountDown()
            }
        }, durationMillis.toLong())
    }

    private fun goToMainActivity() {
        openActivity(MainActivity::class.java)
    }

    /**
     * Start count down timer
     */
    private fun startCountDown() {
        // Any earlier timer is stopped and dropped first, so two countdowns never run at once.
        cancelCountDown()
        countDownTimer = CountDownTimerSupport(3000, 1000)
        countDownTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil2.logTagged("gromore应用内开屏广告-->" ,"gromore应用内开屏广告-->1111  onTick millisUntilFinished=$millisUntilFinished ")
            }

            override fun onFinish() {
                // This is the fallback path. Once three seconds pass, the main screen opens only
                // if the activity is not finishing and the ad manager reports that no ad was
                // shown.
                if (!isFinishing && !SplashAdManager.isAdShown()){
                    cancelCountDown()
                    goToMainActivity()
                }

            }
        })
        countDownTimer?.start()
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountDown() {
        countDownTimer?.stop()
        countDownTimer = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gromore
    }

    override fun shouldSetBackground(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
        SplashAdManager.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true // disable back
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // onPause sets paused and nothing resets it, so any return to the foreground after leaving
        // this screen opens the main screen.
        if (paused) {
            goToMainActivity()
        }
    }

}
