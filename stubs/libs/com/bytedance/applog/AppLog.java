/* Stand-in for the AppLog SDK (com.bytedance.applog), which no registry serves: plain, no network. */
package com.bytedance.applog;

import android.content.Context;

/** Accepts the call and records nothing. */
public class AppLog {
    public static void init(Context context, InitConfig config) { }
}
