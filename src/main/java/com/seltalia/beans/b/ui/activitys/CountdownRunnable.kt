/*
 * Counts down BindMobileActivity's countdown by one each run and posts itself again one second
 * later until it reaches zero, then shows the retry text and enables the button. Starting from 60,
 * the label goes from （59） to （1), and the 60th run turns the button back on.
 */
package com.seltalia.beans.b.ui.activitys

import android.widget.TextView

class CountdownRunnable(private val view:TextView,private val activity: BindMobileActivity): Runnable {
    override fun run() {
        activity.countdown--
        if (activity.countdown == 0) {
            view.text = "重新获取"
            view.isEnabled = true
        } else {
            view.text = "（${activity.countdown}）重新获取"
            view.postDelayed(this, 1000)
        }
    }

}
