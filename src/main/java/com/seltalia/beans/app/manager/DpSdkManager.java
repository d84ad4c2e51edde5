/*
 * Starts the analytics logger and then the content SDK, and hands out draw widgets built by the
 * content SDK's factory. init has to run first: createDrawWidget asks DPSdk.factory() on every
 * call, and the comment in init requires AppLog to be initialized before DPSdk. The manager itself
 * is a double-checked singleton.
 */
package com.seltalia.beans.app.manager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cc.ads.ChannelUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class DpSdkManager {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile DpSdkManager instance;

    private DpSdkManager() {
    }

    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }


    public static DpSdkManager getInstance() {
        if (instance == null) {
            synchronized (DpSdkManager.class) {
                if (instance == null) {
                    instance = new DpSdkManager();
                }
            }
        }
        return instance;
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams builder) {
        return getFactory().createDraw(builder);
    }

    public void init(Application application) {
        // The channel from the manifest meta value gets the sub-channel appended, e.g. "a" and "b"
        // give "a_b"; an empty sub-channel or an exception while reading it leaves "a".
        String channel = ChannelUtils.getMetaValue(application, "CHANNEL_NAME");
        try {
            String subChannel = HumeSDK.getChannel(application);
            if (!TextUtils.isEmpty(subChannel)) {
                channel += "_" + subChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", channel);
        config.setUriConfig(0);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(application, config);
        //AppLog初始化后执行
        DPSdk.init(application, "SDK_Setting_5239294.json", new DPSdkConfig.Builder()
                .debug(false)
                .needInitAppLog(true)
                .initListener(result -> {
                    // The init listener only logs the result; nothing here waits for or reacts to
                    // it.
                    Log.e("DPHolder", "init result=" + result);
                })
                .build());
    }
}
