/* Stand-in for the Moku SDK (com.fendasz.moku), which no registry serves: plain, no network. */
package com.fendasz.moku.planet.utils;

import android.content.Context;

public class PhoneInfoUtils {
    private static final PhoneInfoUtils INSTANCE = new PhoneInfoUtils();

    public static PhoneInfoUtils getInstance() {
        return INSTANCE;
    }

    /** Apps cannot read the IMEI on current Android, so there is none to give. */
    public String getPhoneImeiNum(Context context) {
        return "";
    }
}
