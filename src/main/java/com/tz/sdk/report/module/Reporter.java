/*
 * Fetches media config from the server and reports ad events. The constructor stores the context,
 * marks the reporter active, converts the media and device, and then fetches the config. A
 * successful reply writes the app id, secret and package name into the Media that Media.get()
 * returns. Each ad event that passes the base class check gets a fresh callback on the object
 * ConfigRequest.getInstance() returns, and a RunnableTask for it goes to ThreadUtil.doWork.
 * Failures are only logged.
 */
package com.tz.sdk.report.module;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import cc.ads.ConfigRequest;
import cc.ads.DataHolder;
import cc.ads.EventCallback;
import cc.ads.EventPost;
import cc.ads.InitReportRequest;
import cc.ads.RunnableTask;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.report.ReporterBase;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;
import com.tz.sdk.report.device.Device;
import com.tz.sdk.report.media.Media;
import com.tz.sdk.report.network.response.data.UpStream;

public final class Reporter extends ReporterBase<Media, Device> {

    /**
     * Both callbacks read this in getPost to build their request bodies, so it must be set before
     * getConfig runs.
     */
    public Context mContext;

    @Override
    public void getConfig() {
        LogUtil.debug("TZSDK_Reporter_getConfig", "fetch media config on server...", false);
        ConfigRequest request = ConfigRequest.getInstance();
        request.callback = new InitReportRequest() {

            @Override
            public DataHolder getPost() {
                return new DataHolder(mContext);
            }

            @Override
            public void onSuccess(UpStream upStream) {
                LogUtil.debug("TZSDK_Reporter_onSuccess",
                        "fetch media config success: response = " + upStream.toString(), false);
                // Only these three values are copied from the response's Sh into Media.get(); its
                // other fields are ignored here.
                Media.get().setAppId(upStream.getSh().getApp_id());
                Media.get().setAppSecret(upStream.getSh().getApp_secret());
                Media.get().setAppBundle(upStream.getSh().getPackage_name());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.error("TZSDK_Reporter_onFailed",
                        "fetch media config failed: code = " + code + ", msg = " + msg, false);
            }

        };
        // Passes the request and the test flag to ThreadUtil.doWork; the config reaches Media only
        // through onSuccess above.
        ThreadUtil.doWork(new RunnableTask(request, mForTest));
    }

    @Override
    public boolean onAdEvent(ADEvent event, ADModel ad) {
        // When the base check rejects the event, nothing is queued and false is returned.
        if (!super.onAdEvent(event, ad)) {
            LogUtil.error("TZSDK_Reporter_onAdEvent",
                    "上报模块未激活，或者媒体和设备信息未获取", false);
            return false;
        }
        LogUtil.debug("TZSDK_Reporter_onAdEvent",
                String.format("report event: %s, %s", event, ad), false);
        ConfigRequest request = ConfigRequest.getInstance();
        request.callback = new EventCallback() {

            @Override
            public EventPost getPost() {
                // The post is built from the captured event and ad, so each queued report carries
                // its own pair.
                EventPost post = new EventPost(mContext);
                post.adModel = ad;
                post.adEvent = event;
                return post;
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("TZSDK_Reporter_onSuccess",
                        String.format("report event success: response = %s, %s, %s", response, event, ad), false);
            }

            // String.format with %d uses the default locale here, so that lint warning is
            // suppressed.
            @SuppressLint("DefaultLocale")
            @Override
            public void onFailed(int code, String msg) {
                LogUtil.error("TZSDK_Reporter_onFailed",
                        String.format("report event failed: code = %d, msg = %s, %s, %s", code, msg, event, ad), false);
            }

        };
        ThreadUtil.doWork(new RunnableTask(request, mForTest));
        // True means the report was queued, not that the server accepted it; that outcome is only
        // logged.
        return true;
    }

    public Reporter(@NonNull Context context, @NonNull MediaBase media, @NonNull DeviceBase device, boolean forTest) {
        this.mContext = context;
        this.mActivated = true;
        this.mMedia = Media.from(media);
        this.mDevice = Device.from(device);
        this.mForTest = forTest;
        LogUtil.debug("TZSDK_Reporter_start",
                String.format("forTest = %b, %s, %s", forTest, mMedia, mDevice), false);
        // Called last because the config request reads mContext and mForTest, which are set above.
        getConfig();
    }

}
