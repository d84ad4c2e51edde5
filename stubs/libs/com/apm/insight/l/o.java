/* Stand-in for APM Insight (com.apm.insight; these are the minified names the app calls), which no registry serves: plain, no network. */
package com.apm.insight.l;

import android.content.Context;

import java.io.File;

/** Where the monitor keeps its files: the app's files folder (null without a context). */
public class o {
    public static File E(Context context) {
        return context == null ? null : context.getFilesDir();
    }
}
