/* Stand-in for the GroMore SDK (com.bytedance.msdk), which no registry serves: plain, no network. */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** initialize() marks the config as loaded and tells the callbacks registered before it. */
public class GMMediationAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<GMSettingConfigCallback> WAITING = new ArrayList<>();
    private static boolean configLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        final List<GMSettingConfigCallback> ready;
        synchronized (WAITING) {
            // Marked loaded at once; the real SDK loads its config over the network first.
            configLoaded = true;
            ready = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        for (GMSettingConfigCallback callback : ready) {
            post(callback);
        }
    }

    public static boolean configLoadSuccess() {
        synchronized (WAITING) {
            return configLoaded;
        }
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (WAITING) {
            if (!configLoaded) {
                if (!WAITING.contains(callback)) {
                    WAITING.add(callback);
                }
                return;
            }
        }
        post(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (WAITING) {
            WAITING.remove(callback);
        }
    }

    private static void post(final GMSettingConfigCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.configLoad();
            }
        });
    }
}
