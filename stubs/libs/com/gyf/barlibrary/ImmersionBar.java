/* Small working replacement for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling for one activity: collect the settings, then apply them with init().
 */
public class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private float darkFontAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Asks for dark status bar icons. Where the system cannot draw dark icons (below API 23),
     * the status bar is darkened by statusAlpha (0 to 1) instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = statusAlpha;
        return this;
    }

    /**
     * ImmersionBar's own init also makes the status bar transparent; this stub only sets the icon
     * shade, or the dark tint below API 23.
     */
    public void init() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && darkFont) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            float alpha = Math.max(0f, Math.min(1f, darkFontAlpha));
            window.setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }
}
