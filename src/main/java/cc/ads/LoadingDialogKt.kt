/*
 * Shows and hides one modal loading dialog that all activities and fragments share through a
 * single file-level reference. The show functions build the dialog only while that reference is
 * null, so the message and owning activity are fixed when it is first created. Later calls reuse
 * that dialog and only reapply the transparent background, centred gravity and 0.4 dim before
 * showing it. A dismiss function has to run before another screen shows loading, or the cached
 * dialog stays tied to the earlier activity.
 */
@file:JvmName("LoadingDialogKt")

package cc.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.seltalia.beans.b.R

/**
 * Null means no dialog exists; the first show call sets it and either dismiss function clears it.
 */
private var loadingDialog: Dialog? = null

/**
 * 关闭加载
 */
fun Activity.dismissLoading() {
    // Any exception from dismissal is caught and ignored, so callers never see a failure here.
    try {
        // When the activity is finishing, destroyed or has no window, the shared reference is
        // cleared before the dialog is dismissed.
        if (isFinishing || isDestroyed || window == null) {
            val dialog = loadingDialog
            loadingDialog = null
            dialog?.dismiss()
            return
        }
        loadingDialog?.apply {
            dismiss()
            // Cleared only after dismiss returns; if dismiss throws, the reference is kept.
            loadingDialog = null
        }
    } catch (e: Exception) {
    }
}

/**
 * 关闭加载
 */
fun Fragment.dismissLoading() {
    try {
        // With no host activity nothing is dismissed and the shared reference is left as is.
        if (activity == null) return
        // A finishing activity drops the shared dialog as Activity.dismissLoading does; otherwise
        // the fragment must still be added before the shared dialog is touched.
        if (activity?.isFinishing == true) return activity!!.dismissLoading()
        // A fragment that is not added, or is detached, returns without touching the shared
        // dialog.
        if (!isAdded || isDetached) return
        if (activity!!.window == null) return
        loadingDialog?.apply {
            dismiss()
            loadingDialog = null
        }
    } catch (e: Exception) {
    }
}

/**
 * 展示加载
 */
fun AppCompatActivity.showLoading(message: String) {
    // Returns without showing, leaving any cached dialog untouched.
    if (isFinishing || isDestroyed) return
    var lp: WindowManager.LayoutParams? = null
    // Built only once, so if a dialog already exists the new message is not applied and the old
    // text stays.
    if (loadingDialog == null) {
        val view =
            View.inflate(this, R.layout.layout_custom_progress_dialog_view, null)
        val loadingTips = view.findViewById<View>(R.id.loading_tips) as TextView
        loadingTips.text = message
        val image = view.findViewById<View>(R.id.ivProgress) as ImageView
        ImageLoader.bitmap(this, R.drawable.ic_loading, image)
        loadingDialog = Dialog(this)
        loadingDialog!!.setContentView(view)
        // Not cancelable, so the back key and outside touches do not close it and only
        // dismissLoading does.
        loadingDialog?.setCancelable(false)
    }
    // Attributes are reapplied on every call, including for a reused dialog.
    lp = loadingDialog?.window?.attributes
    loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    if (lp != null) {
        lp.gravity = Gravity.CENTER
        // Dims the content behind to 40 percent, on a scale where 0 is none and 1 is fully dark.
        lp.dimAmount = .4f
        loadingDialog?.window?.attributes = lp
    }
    loadingDialog?.show()
}

/**
 * 展示加载
 */
fun Fragment.showLoading(message: String) {
    var lp: WindowManager.LayoutParams? = null
    // Needs a live host activity with a window, and returns before building anything otherwise.
    val activity = activity ?: return
    if (activity.isFinishing || activity.isDestroyed || isDetached) return
    if (activity.isFinishing || activity.window == null) return
    if (loadingDialog == null) {
        val view = View.inflate(activity, R.layout.layout_custom_progress_dialog_view, null)
        val loadingTips = view.findViewById<View>(R.id.loading_tips) as TextView
        loadingTips.text = message
        val image = view.findViewById<View>(R.id.ivProgress) as ImageView
        ImageLoader.bitmap(activity, R.drawable.ic_loading, image)
        // Bound to the host activity's context, not to the fragment.
        loadingDialog = Dialog(activity)
        loadingDialog?.setContentView(view)
        loadingDialog?.setCancelable(false)
    }
    lp = loadingDialog?.window?.attributes
    loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    if (lp != null) {
        lp.gravity = Gravity.CENTER
        lp.dimAmount = .4f
        loadingDialog?.window?.attributes = lp
    }
    loadingDialog?.show()
}
