package com.belmevex.cldr_sdk.util

import com.belmevex.cldr_sdk.CLDRManager
import com.belmevex.cldr_sdk.api.answer
import com.belmevex.cldr_sdk.data.Constant
import com.belmevex.cldr_sdk.framework.net.API
import com.belmevex.cldr_sdk.framework.rx.lifecycle

class VerifyAPPkey {

    companion object {
        /**
         * Logs in against the server. Message 1006 on the handler means success and 1007 means any
         * reply whose code is not 0, or a failed request.
         */
        fun VerifyAppKey(
            appkey: String,
            appuid: String,
            uuid: String
        ) {
            API.answer()
                .sdkLogin(appkey, appuid, uuid)
                .doOnError {
                    // The error is only turned into a string here; the failure message is sent
                    // from the error callback of subscribe.
                    it.toString()
                }.lifecycle()
                .subscribe({
                    it.toString()
                    if (it.code==0) {
                        // The token is saved before 1006 is sent, so handlers of that message can
                        // already read it.
                        Constant.token = it.data.user_token
                        // 登录成功
                        CLDRManager.mHandler.sendEmptyMessage(1006)
                    }
                    else{
                        // 登录失败
                        CLDRManager.mHandler.sendEmptyMessage(1007)
                    }
                }, {
                    // 登录失败
                    CLDRManager.mHandler.sendEmptyMessage(1007)
                })
        }
    }

}
