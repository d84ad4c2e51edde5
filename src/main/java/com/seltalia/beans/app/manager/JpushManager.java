/*
 * Uploads the push registration of this device for a user and retries failed uploads and alias
 * settings through a Handler. uploadDevice builds a Device record, serializes it to JSON and posts
 * it as message 1002; the handler passes it to uploadPushData, which sends it through the
 * application's request helper and, on a failed status or error, reposts the same payload after 60
 * seconds. Message 1001 re-applies a push alias and is posted by aliasCallback after a timeout.
 */
package com.seltalia.beans.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cc.ads.ApiService3;
import cc.ads.DeviceInfo;
import cc.ads.ErrorUtils;
import cc.ads.JsonUtils;
import com.seltalia.beans.app.utils.LogUtil2;
import cc.ads.SchedulerUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonObject;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.b.mvp.model.BaseResponse;
import com.seltalia.beans.b.mvp.model.Device;
import com.seltalia.library.net.netstatus.NetUtils;

import java.util.HashMap;
import java.util.Set;

public class JpushManager {

    private static JpushManager instance;

    /**
     * A Handler built with no Looper binds to the looper of the thread that first calls
     * getInstance, and Android throws there if that thread has none.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: {
                    LogUtil2.logTagged("JpushManager", "Set alias in handler.");
                    // Tags are passed as null, so only the alias from the message is set; the
                    // result comes back through aliasCallback.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, aliasCallback);
                    break;
                }
                case 1002: {
                    LogUtil2.logTagged("JpushManager", "Set service in handler.");
                    uploadPushData((String) msg.obj);
                    break;
                }

                default:
                    LogUtil2.logTagged("JpushManager", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Lazy singleton without synchronization.
     */
    public static JpushManager getInstance() {
        if (instance != null) return instance;

        return instance = new JpushManager();
    }

    private Context context;

    private JpushManager() {
        initContext();
    }


    private void initContext() {
        context = WenshuApplication.getContext();
    }

    public void uploadDevice(String userId) {
        // Without a context or a user id nothing is sent and nothing is scheduled.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }

        Device device = new Device();
        device.setDevicetype(1);
        device.setUid(userId);
        device.setJgid(JPushInterface.getRegistrationID(context));
        device.setDeviceinfo(DeviceInfo.Companion.getInstance().getModel());
        // Going through the handler instead of calling uploadPushData directly makes the first
        // upload and every retry take the same path on the handler's thread.
        handler.sendMessage(handler.obtainMessage(1002,
                JsonUtils.toJson(device)));
    }

    public void uploadPushData(final String data) {
        // Casts the stored context, so WenshuApplication.getContext must return the application
        // instance itself.
        WenshuApplication application = (WenshuApplication) this.context;
        ApiService3 mRetrofitAPI = application.getRequestHelper();
        HashMap<String, Object> item = new HashMap<>();
        item.put("uploadData", data);
        mRetrofitAPI.registerDevice(item)
                .observeOn(SchedulerUtils.mainThread())
                .subscribeOn(application.getIoScheduler())
                .subscribe(new rx.Subscriber<BaseResponse<JsonObject>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Gives up without retrying when offline or when the error code is 500;
                        // any other error reposts the payload after 60000 ms, with no limit on
                        // attempts.
                        if (!NetUtils.isNetworkAvailable(context) || ErrorUtils.getErrorCode(e) == 500) {
                            LogUtil2.logTagged("JpushManager", "No network");
                            return;
                        }
                        handler.sendMessageDelayed(handler.obtainMessage(1002,
                                data), 60000L);
                    }

                    @Override
                    public void onNext(BaseResponse<JsonObject> response) {
                        int response_code = response.getStatus();
                        // Statuses 200, 401 and 404 end the attempt; any other status, e.g. 500 in
                        // the body, is retried after 60 seconds, but only while the network is up.
                        if (response_code == 200 || response_code == 401 || response_code == 404) {
                            return;
                        }
                        if (NetUtils.isNetworkAvailable(context)) {
                            handler.sendMessageDelayed(handler.obtainMessage(1002,
                                    data), 60000L);
                        } else {
                            LogUtil2.logTagged("JpushManager", "No network");
                        }
                    }
                });
    }

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> set) {
            // Per the log texts, 0 is success and 6002 a timeout; a timeout reposts message 1001
            // after 120000 ms only when the network is up, and other codes are just logged.
            switch (code) {
                case 0:
                    LogUtil2.logTagged("JpushManager", "Set tag and alias success");
                    break;
                case 6002:
                    LogUtil2.logTagged("JpushManager", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (NetUtils.isNetworkAvailable(context)) {
                        handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 120000L);
                    } else {
                        Log.i("JpushManager", "No network");
                    }
                    break;
                default:
                    LogUtil2.logError("JpushManager", "Failed with errorCode = " + code);
            }
        }
    };
}
