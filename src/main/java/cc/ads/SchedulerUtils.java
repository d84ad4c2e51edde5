package cc.ads;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava scheduler that runs its work on the Android main thread.
 */
public final class SchedulerUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SchedulerUtils() {
    }

    public static Scheduler mainThread() {
        return Schedulers.from(MAIN::post);
    }
}
