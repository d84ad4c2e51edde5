/*
 * Hands out one eagerly created shared instance; applyHook returns the given action unchanged, so
 * wrapping through it adds nothing.
 */
package cc.ads;

import rx.functions.Action0;

public class AppSchedulers {
    private static final AppSchedulers INSTANCE = new AppSchedulers();

    public static AppSchedulers getInstance() {
        return INSTANCE;
    }

    public rx.Scheduler getScheduler() {
        return null;
    }

    public Action0 applyHook(Action0 rxWrapper) {
        return rxWrapper;
    }
}
