package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * Screen size and dp conversion for the SDK screens, read from the host application.
 */
public class ScreenUtils {
    public static ScreenUtils instance;

    public static synchronized ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics() {
        // The application's metrics, so no activity is needed.
        return ((AppConfig) AppHelper.instance).application.getResources().getDisplayMetrics();
    }

    // The whole display, including system bars.
    public DisplayMetrics getRealSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ((AppConfig) AppHelper.instance).application.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes the system bars, unlike getDisplayMetrics.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 rounds to nearest; e.g. 10 dp at density 2.75: 27.5 + 0.5 = 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }
}
