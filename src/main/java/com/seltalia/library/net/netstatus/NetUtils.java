package com.seltalia.library.net.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers: whether a network is up and which kind it is.
 */
public class NetUtils {

    /**
     * NONE means no connected network. Any connected non-Wi-Fi network whose extra info is not
     * "cmnet" counts as CMWAP.
     */
    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context reads as no network instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both read as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Unlike isNetworkAvailable, this method needs a non-null context.
     */
    public static NetType getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        String extra = info.getExtraInfo();
        // Compared case-insensitively. A null extra info falls through to CMWAP.
        if (extra != null && extra.toLowerCase().equals("cmnet")) {
            return NetType.CMNET;
        }
        return NetType.CMWAP;
    }
}
