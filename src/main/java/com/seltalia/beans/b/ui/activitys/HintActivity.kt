/*
 * Full-screen notice that shows text passed in through extras. Its button opens developer settings
 * when pageType is 1 or accessibility settings when pageType is 2, then sends the application's
 * exit broadcast. readExtras must fill hintText, showFlag and pageType before initViews reads
 * them. When showFlag is set, a three-second countdown relabels the button each second and sends
 * the exit broadcast when it ends. Back presses are swallowed, so the button and the countdown are
 * the ways forward from here.
 */
package com.seltalia.beans.b.ui.activitys

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.b.ui.activitys.base.BaseActivity
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener
import com.seltalia.library.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_hint.*

class HintActivity : BaseActivity(), View.OnClickListener {
    private var hintText = ""
    private var showFlag = false
    private var pageType = 0 //1 开启开发者模式 2,开启辅助功能
    private var countDownTimer: CountDownTimerSupport? = null
    override fun shouldSetBackground() = false

    override fun isSwipeBackEnabled() = true

    override fun getLayoutId() = R.layout.activity_hint

    override fun getTransitionMode(): BaseAppCompatActivity.TransitionMode {
        return BaseAppCompatActivity.TransitionMode.SCALE
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun initViews() {
        // The screen is locked to portrait on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //禁止横屏
        }
        initListener()
        tv_hint_text?.text = hintText
        if (showFlag) {
            startCountDown()
        }
    }

    override fun readExtras(bundle: Bundle?) {
        super.readExtras(bundle)
        bundle?.let {
            // Missing keys leave the defaults "", false and 0; a pageType of 0 falls into the else
            // branch of handleNext.
            hintText = it.getString("HINT_TEXT", "")
            showFlag = it.getBoolean("HINT_FLAG", false)
            pageType = it.getInt("HINT_PAGETYPE", 0)
        }
    }

    private fun initListener() {
        btn_hint_next?.setOnClickListener(this)
    }

    private fun startCountDown() {
        try {
            // Stops any earlier timer first so that two timers never relabel the button at once.
            stopCountDown()
            // Total of 3000 ms with a tick every 1000 ms.
            countDownTimer = CountDownTimerSupport(3000, 1000)
            countDownTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                override fun onFinish() {
                    // Skips view updates once the activity has begun finishing.
                    if (!isFinishing) {
                        btn_hint_next?.text = "我知道了"
                        // The exit broadcast goes out on its own at the end of the countdown,
                        // without a button press.
                        getBaseApplication()?.sendExitBroadcast()
                        stopCountDown()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (!isFinishing) {
                        // Integer division truncates the seconds; for example, 2400 ms shows
                        // "(2)".
                        btn_hint_next?.text = "我知道了 (" + millisUntilFinished / 1000 + ") "
                    }
                }
            })
            countDownTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Nulls the field after stopping, so later calls do nothing and startCountDown can create a
    // fresh timer.
    fun stopCountDown() {
        countDownTimer?.let {
            it.stop()
            countDownTimer = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_hint_next -> {
                handleNext()
            }
        }
    }

    private fun handleNext() {
        when (pageType) {
            1 -> {
                openDeveloperSettings()
                // The exit broadcast is posted 500 ms after the settings activity has been
                // started.
                Handler(Looper.getMainLooper()).postDelayed({
                    getBaseApplication()?.sendExitBroadcast()
                }, 500)
            }
            2 -> {
                try {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    startActivity(intent)
                } catch (e: Exception) {
                    // Falls back to the general settings screen when accessibility settings cannot
                    // be started.
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                    e.printStackTrace()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    getBaseApplication()?.sendExitBroadcast()
                }, 500)
            }
            else -> {
                getBaseApplication()?.sendExitBroadcast()
            }
        }
    }

    // Tries three ways to open developer settings, each only if the one before it threw. If all
    // three fail nothing opens, yet handleNext still sends the exit broadcast.
    private fun openDeveloperSettings() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            startActivity(intent)
        } catch (ignored: Exception) {
            try {
                val componentName = ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings")
                val intent = Intent()
                intent.component = componentName
                intent.action = "android.intent.action.View"
                startActivity(intent)
            } catch (e: Exception) {
                try {
                    startActivity(Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"))
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that its callbacks end with the activity.
        stopCountDown()
    }
}
