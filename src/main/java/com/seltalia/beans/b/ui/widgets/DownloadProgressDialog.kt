/*
 * Shows a centered, full-width dialog that reports download progress and cannot be dismissed in
 * the usual ways. The constructor blocks cancel, outside taps and the back key, so the only way
 * out is the quit button. That button clears the app's activities through ActivityCleaner and then
 * dismisses the dialog. Callers push updates with setProgress.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cc.ads.CallGate
import com.seltalia.beans.b.R
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.utils.ActivityCleaner
import com.seltalia.beans.app.utils.ViewUtils

class DownloadProgressDialog(context: Context) : Dialog(context, R.style.dialog),
    View.OnClickListener {
    private var tvDownloadProgress: TextView? = null
    override fun onClick(v: View) {
        // Clicks that CallGate reports as too fast for this view id are ignored.
        if (CallGate.isFastClick(v.id)) return
        if (v.id == R.id.iv_download_quit) {
            ActivityCleaner.clearActivities(WenshuApplication.getContext())
            dismiss()
        }
    }

    fun setProgress(progress: Int, maxProgress: Int) {
        // The ?. skips the update if the view was not found. The text is a fixed prefix plus
        // whatever ViewUtils.formatProgress builds from the two values.
        tvDownloadProgress?.text = "正在下载  " + ViewUtils.formatProgress(progress, maxProgress)
    }

    /**
     * Runs after the tvDownloadProgress initializer above, so the view found here is not reset to
     * null. Moving this block above that field would lose the reference.
     */
    init {
        setContentView(R.layout.dialog_download_progress)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        dialogWindow.attributes = lp
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes every back-key event, so back never closes the
        // dialog; other keys return false and pass through.
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        val ivQuit = findViewById<ImageView>(R.id.iv_download_quit)
        ivQuit.setOnClickListener(this)
        tvDownloadProgress = findViewById(R.id.tv_download_progress)
    }
}
