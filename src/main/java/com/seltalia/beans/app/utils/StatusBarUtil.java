/*
 * Switches the status bar to dark icons on light backgrounds, or makes it translucent. Vendor
 * window flags are tried by reflection first, then the standard API 23 flag, and finally the
 * ImmersionBar library. Each vendor method reports success as a boolean, so setStatusBarMode can
 * fall through to the next approach when one fails.
 */
package com.seltalia.beans.app.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean isDarkFont) {
        if (window == null) {
            return false;
        }
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up by reflection on the platform LayoutParams class. On
            // builds that lack them, the lookup throws, the empty catch swallows it, and the
            // method returns false.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // The flag is set or cleared as a single bit of the existing value, so other bits in
            // the vendor flags are left unchanged.
            if (isDarkFont) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified attributes only take effect once they are written back to the window.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Passing the flag as both sets it, and
                // passing 0 with the flag as mask clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                // Failing to find the vendor class returns false at once, so the standard flag
                // below is never applied on devices without it.
                return false;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        // setSystemUiVisibility replaces the whole flag set, so dark mode also
                        // adds the layout-fullscreen flag, and light mode clears every flag.
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * The return value records which approach worked: 1 for the first vendor API, 2 for the second
     * vendor API, 3 for the standard API 23 flag. It is 0 both when ImmersionBar was used and when
     * the API level is below 19.
     */
    public static int setStatusBarMode(Activity activity) {
        int statusBarMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.setMiuiDarkStatusBar(activity, true)) {
                statusBarMode = 1;
            } else if (StatusBarUtil.setMeizuDarkStatusBarIcon(activity.getWindow(), true)) {
                statusBarMode = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusBarMode = 3;
            } else {
                com.gyf.barlibrary.ImmersionBar it = com.gyf.barlibrary.ImmersionBar.with(activity);
                // The second argument, 0.5f, is passed to ImmersionBar as the darkening amount it
                // applies when dark icons are not supported.
                it.statusBarDarkFont(true, 0.5f);
                it.init();
            }

        }
        return statusBarMode;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        // From API 21 the translucent flag is cleared, and the bar is instead drawn by the window
        // with a transparent color while content is laid out behind it. Because this sets the
        // whole visibility value, any light status bar flag set earlier is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // On API 19 and 20 the only option is the translucent status flag, which draws the
            // system's own tint over the content.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
