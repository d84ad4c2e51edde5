package cc.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Dialog whose content is the layout given to setView; it is set in onCreate, so subclasses can
 * look up views right after super.onCreate.
 */
open class BaseDialog(context: Context) : Dialog(context) {

    @LayoutRes
    private var layoutId = 0

    /**
     * Call this before the dialog is first shown. onCreate reads layoutId once, so later calls
     * have no effect.
     */
    fun setView(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }

    /**
     * amount runs from 0 (no dim) to 1 (fully dark).
     */
    fun setDimAmount(amount: Float) {
        window?.setDimAmount(amount)
    }

    /**
     * Lets the dialog's window span the screen width over a transparent background.
     */
    fun matchWith(dialog: Dialog) {
        // Acts on the dialog passed in, not on this one. The transparent background drops the
        // default frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero means setView was never called, so a subclass must set the content itself.
        if (layoutId != 0) {
            setContentView(layoutId)
        }
    }
}

/** The dialogs that offer a reward video are BaseDialogs. */
typealias AdDialog = BaseDialog
