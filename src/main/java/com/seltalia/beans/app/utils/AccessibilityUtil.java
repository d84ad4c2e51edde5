package com.seltalia.beans.app.utils;

import android.provider.Settings;

import com.seltalia.beans.b.WenshuApplication;

/**
 * Accessibility state of the device.
 */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    /** True when any accessibility service is switched on. */
    public static boolean isAccessibilityEnabled() {
        return Settings.Secure.getInt(WenshuApplication.getContext().getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }
}
