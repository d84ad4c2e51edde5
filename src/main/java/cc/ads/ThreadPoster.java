package cc.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class ThreadPoster {
    private static final ThreadPoster INSTANCE = new ThreadPoster();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ThreadPoster get() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        // Always queued, even when called on the main thread, so the runnable never runs inline.
        handler.post(runnable);
    }
}
