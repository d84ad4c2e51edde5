package com.seltalia.beans.b.ui.activitys

import android.view.View
import com.seltalia.beans.b.WenshuApplication
import com.seltalia.beans.app.utils.ToastUtils

/**
 * A single shared long-click listener that toasts a fixed package-name text and returns true, so
 * the long press counts as handled.
 */
internal object PackageNameClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        ToastUtils.show(WenshuApplication.getContext(),"包名：com.seltalia.beans.b")
        return true
    }
}
