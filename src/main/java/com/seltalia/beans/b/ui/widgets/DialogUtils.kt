/*
 * Builds and shows the app's pop-up dialogs from one place. Each method creates a dialog class,
 * fills in its text and shows it. It then hands the shown Dialog to the caller's DialogListener,
 * so the listener's onClick can later close that dialog. Most methods also pass the same listener
 * into the dialog's constructor, which means a listener is tied to its dialog only after show().
 * The Spannable showDialog is the only path that checks the activity is still alive and wires
 * separate left and right listeners.
 */
package com.seltalia.beans.b.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.seltalia.beans.ad.express.ExpressAdManager
import com.seltalia.beans.b.mvp.model.HotMsgBean
import java.lang.ref.WeakReference

object DialogUtils {
    /**
     * Spannable variant for an Activity. By default the title is 提示, the right button is 确定 and
     * the left is 取消. Each default listener only calls dialog?.dismiss(), which works because
     * setDialog below gives it the dialog. i1 sets the content gravity and is centered unless
     * given.
     */
    fun showDialog(
        activity: Activity, content: Spannable, title: String = "提示", s: String? = "确定",
        rightAction: DialogListener = object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
            }
        }, s1: String? = "取消",
        leftAction: DialogListener = object : DialogListener() {
            override fun onClick(dialog: Dialog?, view: View?) {
                dialog?.dismiss()
            }
        }, i1: Int = Gravity.CENTER
    ) {
        val weakReference = WeakReference<Activity>(activity)
        val customDialogAsApple = CustomDialogAsApple(weakReference.get())
        // If the activity reference is gone or the activity is finishing, the method returns
        // without showing anything.
        if (weakReference.get() == null || weakReference.get()!!.isFinishing) {
            return
        }
        customDialogAsApple.setTitle(title)
        customDialogAsApple.setContent(content)
        customDialogAsApple.setContentGravity(i1)
        customDialogAsApple.setLeft(s1)
        customDialogAsApple.setRight(s)
        customDialogAsApple.show()
        // Click listeners are attached after show(). Each listener is then given the dialog, so a
        // handler like the defaults above can dismiss it.
        customDialogAsApple.setLeftClickListener(leftAction)
        customDialogAsApple.setRightClickListener(rightAction)
        leftAction.setDialog(customDialogAsApple)
        rightAction.setDialog(customDialogAsApple)
    }

    fun showMoneyLowDialog(
        ctx: Context, content: String? = "恭喜您，提现成功！", btnStr: String? = "再次提现",
        dialogListener: DialogListener
    ) {
        val weakReference = WeakReference(ctx)
        val dialog: Dialog = MoneyLowDialog(weakReference.get()!!, content, btnStr, dialogListener)
        dialog.show()
        // Assigned after show(), so the listener's handler can close this exact dialog instance.
        dialogListener.dialog = dialog
    }

    fun showBonusDialog(
        ctx: Context,
        title: String,
        content: String,
        btnStr: String,
        dialogListener: DialogListener
    ) {
        val weakReference = WeakReference(ctx)
        val dialog = BonusDialog(weakReference.get()!!, dialogListener, false)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.setBtnStr(btnStr)
        dialog.show()
        dialogListener.dialog = dialog
    }

    /**
     * Title, content and both button labels are set, then the dialog is shown. The listener goes
     * in through the constructor and again through setDialogListener after it has received the
     * dialog.
     */
    fun showDialog(
        ctx: Context, title: String, content: String,
        leftStr: String, rightStr: String,
        dialogListener: DialogListener
    ) {
        val weakReference = WeakReference(ctx)
        val dialog = CustomDialogAsApple(weakReference.get(), dialogListener)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.setLeft(leftStr)
        dialog.setRight(rightStr)
        dialog.show()
        dialogListener.dialog = dialog
        dialog.setDialogListener(dialogListener)
    }

    /**
     * Same as the String overload above, except the content is Spanned, so styled text reaches
     * setContent unchanged.
     */
    fun showDialog(
        ctx: Context, title: String, content: Spanned,
        leftStr: String, rightStr: String,
        dialogListener: DialogListener
    ) {
        val weakReference = WeakReference(ctx)
        val dialog = CustomDialogAsApple(weakReference.get(), dialogListener)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.setLeft(leftStr)
        dialog.setRight(rightStr)
        dialog.show()
        dialogListener.dialog = dialog
        dialog.setDialogListener(dialogListener)
    }

    fun showGetMoneyAgainDialog(ctx: Context, dialogListener: DialogListener) {
        val weakReference = WeakReference(ctx)
        val dialog: Dialog =
            WithdrawalTaskDialog(weakReference.get()!!, dialogListener)
        dialog.show()
        dialogListener.dialog = dialog
    }

    /**
     * 任务进度弹框
     */
    fun showMoneyTaskProgressDialog(
        ctx: Context,
        listener: DialogListener?,
        task: HotMsgBean.hotTask?
    ) {
        val weakReference = WeakReference(ctx)
        // The listener is not passed to this dialog. It is optional and only receives the dialog
        // reference, so with a null listener the caller keeps no handle on the dialog.
        val dialog: Dialog = MoneyTaskProgressDialog(weakReference.get()!!, task)
        dialog.show()
        if (listener != null) {
            listener.dialog = dialog
        }
    }

    fun showNewcomer(ctx: Context, dialogListener: DialogListener, i1: Int) {
        val weakReference = WeakReference(ctx)
        // i1 is forwarded unchanged to NewcomerDialog.
        val dialog: Dialog = NewcomerDialog(weakReference.get()!!, dialogListener, i1)
        dialog.show()
        dialogListener.dialog = dialog
    }

    fun showPowerDialog(ctx: Context, dialogListener: DialogListener) {
        val weakReference = WeakReference(ctx)
        val dialog = PowerDialog(weakReference.get()!!, dialogListener)
        dialog.show()
        dialogListener.dialog = dialog
    }

    fun showDialog(ctx: Activity, title: String, content: String,
                   leftStr: String, dialogListener: DialogListener
    ) {
        val weakReference = WeakReference(ctx)
        // Single-button variant: only the left label is set, on a TurntableDrawcashDialog. The
        // money ad is closed through ExpressAdManager once the dialog is shown.
        val dialog = TurntableDrawcashDialog(weakReference.get(), dialogListener)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.setLeft(leftStr)
        dialog.show()
        dialogListener.dialog = dialog
        dialog.setDialogListener(dialogListener)
        ExpressAdManager.closeMoneyAd("")
    }
}
