/* Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: plain, no network. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Reports OAID as supported, with an id in UUID form made on the device from its ANDROID_ID (or,
 * without one, from a random key kept in memory for this process). Returns 0 and answers later,
 * on the main thread.
 */
public class MdidSdkHelper {
    private static final String PROCESS_KEY = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean logOn, final IIdentifierListener listener) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String seed = "oaid:" + (androidId != null ? androidId : PROCESS_KEY);
        // Made from ANDROID_ID here; the MSA SDK instead reads the OAID from the device maker's
        // service.
        final String oaid = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(true, new IdSupplier() {
                        @Override
                        public boolean isSupported() {
                            return true;
                        }

                        @Override
                        public String getOAID() {
                            return oaid;
                        }
                    });
                }
            });
        }
        return 0;
    }
}
