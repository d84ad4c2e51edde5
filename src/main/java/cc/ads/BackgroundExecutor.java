package cc.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a {@link BackgroundTask}: its IO part on a worker thread, then its UI part on the main thread.
 */
public final class BackgroundExecutor {

    /**
     * A cached pool gives each task an idle or new thread, so tasks run in parallel with no order
     * between them.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static <T> void execute(final BackgroundTask<T> task) {
        EXECUTOR.execute(() -> {
            // If doInIOThread throws, doInUIThread is never posted.
            task.doInIOThread();
            MAIN.post(task::doInUIThread);
        });
    }
}
