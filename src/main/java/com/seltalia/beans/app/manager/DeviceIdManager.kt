/*
 * Obtains the device's OAID through MdidSdkHelper and starts the Moku planet SDK for the signed-in
 * user. getOaid does not return the OAID; it hands the result to a ResultConsumer. On Android P
 * and later the result comes through OaidCallbackListener, and below P the consumer gets null at
 * once. startMokuSdk passes the given OAID to MokuHelper, along with the user id, app credentials,
 * IMEI and colour settings.
 */
package com.seltalia.beans.app.manager

import android.content.Context
import android.os.Build
import android.text.TextUtils
import cc.ads.ResultConsumer
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.fendasz.moku.planet.entity.MokuOptions
import com.fendasz.moku.planet.exception.MokuException
import com.fendasz.moku.planet.helper.MokuHelper
import com.fendasz.moku.planet.utils.PhoneInfoUtils

/**
 * 获取imei、oaid
 */
object DeviceIdManager {

    /**
     * 获取oaid
     */
    fun getOaid(context: Context, consumer: ResultConsumer<String?>) {
        // Only API 28 and later asks the SDK; callers must handle a null result in both branches,
        // because an unsupported device also yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //初始化SDK
            val callbackListener = OaidCallbackListener(consumer)
            // The value reaches the consumer only through the listener's OnSupport.
            MdidSdkHelper.InitSdk(context, true, callbackListener)
        } else {
            try {
                // Anything the consumer throws is caught and printed, so it never reaches the
                // caller of getOaid.
                consumer.accept(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 开放蘑菇星球sdk
     */
    fun startMokuSdk(context: Context, oaid: String) {
        val userId = UserManager.getInstance().getUserId()
        // Without a signed-in user id, the SDK is not started and no error is reported.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val moKuOptions = MokuOptions()
        moKuOptions.putString("userId", userId)
        moKuOptions.putString("appId", "YOUR_MOKU_APP_ID")
        moKuOptions.putString("appSecret", "YOUR_MOKU_APP_SECRET")
        moKuOptions.putString("oaid", oaid)
        moKuOptions.putString("imei", PhoneInfoUtils.getInstance().getPhoneImeiNum(context))
        moKuOptions.putInteger("cutInType", 0)
        moKuOptions.putString("titleText", "蘑菇星球")
        moKuOptions.putString("titleColor", "#AEC7B1") // bar颜色
        moKuOptions.putString("statusBarColor", "#AEC7B1") // 状态栏颜色
        moKuOptions.putString("tabIndicatorColor", "#AEC7B1") // tab底部滑块颜色

        moKuOptions.putString("titleBackColor", "#ffffff") // 标题bar 返回按钮颜色
        moKuOptions.putString("titleTextColor", "#ffffff") // 标题bar 文字颜色
        moKuOptions.putString("tabTextColor", "#D2E5CF") // 头部活动tab文字颜色
        moKuOptions.putString("tabSelectedTextColor", "#AEC7B1") // 头部活动tab选中文字颜色
        moKuOptions.putString("tabBackgroundColor", "#ffffff")// tab背景风格
        try {
            // A MokuException is printed and swallowed, so startMokuSdk returns normally whether
            // or not the SDK started.
            MokuHelper.startSdk(context, moKuOptions)
        } catch (e: MokuException) {
            e.printStackTrace()
        }
    }


    class OaidCallbackListener(private val consumer: ResultConsumer<String?>) : IIdentifierListener {
        override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
            // A null supplier and an unsupported device both pass null, so each OnSupport call
            // invokes the consumer exactly once; isSupport is not consulted.
            if (supplier != null && supplier.isSupported) {

                try {
                    consumer.accept(supplier.oaid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    consumer.accept(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
