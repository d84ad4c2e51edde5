package app.util;

import android.widget.Toast;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * Shows a toast when run; posted to the main handler so it can be created on any thread.
 */
public class ToastMessage implements Runnable {
    public final String msg;
    public final int duration;

    public ToastMessage(String msg, int duration) {
        this.msg = msg;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Uses the application context, so no activity is held; Toast must be created on the main
        // thread.
        Toast.makeText(((AppConfig) AppHelper.instance).application, msg, duration).show();
    }
}
