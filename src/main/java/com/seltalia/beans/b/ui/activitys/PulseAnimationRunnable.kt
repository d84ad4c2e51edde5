/*
 * When run, starts YoYo's Pulse animation on the given view, each cycle 500 ms long, repeating
 * without end.
 */
package com.seltalia.beans.b.ui.activitys

import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class PulseAnimationRunnable(private val view:View): Runnable {
    override fun run() {
        YoYo.with(Techniques.Pulse)
            .duration(500)
            .repeat(YoYo.INFINITE)
            .playOn(view)
    }

}
