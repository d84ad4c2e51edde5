package cc.ads;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * RxJava scheduler for blocking I/O work.
 */
public final class IoSchedulers {

    private IoSchedulers() {
    }

    public static Scheduler io() {
        // The io scheduler grows its thread pool with demand, so it suits blocking calls rather
        // than CPU work.
        return Schedulers.io();
    }
}
