package cc.ads;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava scheduler that runs work on the main thread.
 */
public final class SchedulerUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Built once and shared; each task is posted to the main looper in the order it was submitted.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);

    private SchedulerUtils() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
