package com.seltalia.beans.app.utils;

import android.app.Activity;
import android.app.Application;

import cc.ads.AppManager;

/**
 * The activity in front, for code without an activity of its own (ad dislike dialogs, sensor
 * sampling); AppManager keeps the stack.
 */
public final class CurrentActivity {

    private CurrentActivity() {
    }

    public static void init(Application application) {
        AppManager.register(application);
    }

    public static Activity getActivity() {
        return AppManager.getAppManager().getCurrentActivity();
    }
}
