/* Stand-in for the Moku SDK (com.fendasz.moku), which no registry serves: plain, no network. */
package com.fendasz.moku.planet.helper;

import android.content.Context;

import com.fendasz.moku.liulishuo.okdownload.OkDownloadProvider;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;

/** Accepts the start; it only keeps the application context for OkDownloadProvider.context. */
public class MokuHelper {
    public static void startSdk(Context context, MokuOptions options) throws MokuException {
        if (context == null || options == null) {
            throw new MokuException("context and options are required");
        }
        OkDownloadProvider.context = context.getApplicationContext();
    }
}
