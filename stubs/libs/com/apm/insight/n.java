/* Stand-in for APM Insight (com.apm.insight; these are the minified names the app calls), which no registry serves: plain, no network. */
package com.apm.insight;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/** The monitor's state: the context it was started with, and this process's name. */
public class n {
    /** The context the monitor was started with; the app never starts it, so there is none. */
    public static Context i() {
        return null;
    }

    public static String h() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return String.valueOf(android.os.Process.myPid());
    }
}
