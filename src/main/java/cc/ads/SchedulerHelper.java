package cc.ads;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava schedulers over the app's own thread pools.
 */
public final class SchedulerHelper {

    private SchedulerHelper() {
    }

    public static Scheduler fromExecutor(Executor executor) {
        // Each call makes a new Scheduler, and its work runs on the executor's threads.
        return Schedulers.from(executor);
    }
}
