/*
 * Holds one SplashPresenter, initialized with the application context when the singleton is first
 * built, and calls its userLogin only while UserManager has no stored user id.
 */
package com.seltalia.beans.app.manager;

import android.text.TextUtils;

import cc.ads.SplashPresenter;

import com.seltalia.beans.b.WenshuApplication;

public class TrackerManager {

    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private static volatile TrackerManager instance;

    private SplashPresenter sdk = null;

    public static TrackerManager getInstance() {
        if (instance == null) {
            synchronized (TrackerManager.class) {
                if (instance == null) {
                    instance = new TrackerManager();
                }
            }
        }
        return instance;
    }

    private TrackerManager() {
        initSdk();
    }

    private void initSdk() {
        sdk = new SplashPresenter();
        sdk.init(WenshuApplication.getContext());
    }

    public void flushIfAnonymous() {
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            if (sdk != null) {
                sdk.userLogin();
            }
        }
    }


}
