package com.seltalia.beans.app.manager

import android.app.Application
import com.seltalia.beans.app.utils.LogUtil2
import com.tz.sdk.core.ad.ADSource
import com.tz.sdk.core.engine.ADEngine
import com.tz.sdk.core.engine.ADEngineConfig
import com.tz.sdk.core.engine.IADEngineState

/**
 * TZ 广告 SDK 管理器：启动广告引擎，之后 ADLoader 才能加载广告（珊瑚 CORAL 平台）。
 */
class TzManager {

    companion object {

        /**
         * 启动广告引擎。appKey、appSecret、appChannel 取自 manifest 的 meta-data
         * TZ_APP_KEY、TZ_APP_SECRET、TZ_APP_CHANNEL；SDK_REPORTER_ENABLED 为 false 时不检查也不上报。
         */
        fun init(app: Application) {
            // build() returns null when reporting is on and the credentials are incomplete; the
            // engine then reports the config error through the state callback.
            val config = ADEngineConfig.Builder(app)
                .source(ADSource.CORAL)
                .build()
            ADEngine.getInstance(app).start(config, object : IADEngineState {
                override fun onStarted() {
                    LogUtil2.logTagged("TzManager", "ADEngine started")
                }

                override fun onStarting() {
                    LogUtil2.logTagged("TzManager", "ADEngine starting")
                }

                override fun onFailed(code: Int, msg: String?) {
                    LogUtil2.logError("TzManager", "ADEngine start failed: $code $msg")
                }

                override fun onIdle() {
                    LogUtil2.logTagged("TzManager", "ADEngine idle")
                }
            })
        }
    }
}
