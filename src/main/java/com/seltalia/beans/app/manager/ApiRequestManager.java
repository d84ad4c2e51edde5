package com.seltalia.beans.app.manager;

import cc.ads.SchedulerUtils;

import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.library.net.neterror.NetErrorHandler;

import rx.b;

public class ApiRequestManager {

    private static ApiRequestManager instance;
    private WenshuApplication application;

    /**
     * Lazily creates the one shared instance; the application passed on later calls is ignored
     * once an instance exists.
     */
    public static synchronized ApiRequestManager getInstance(WenshuApplication application) {
        if (instance != null) {
            return instance;
        }
        return instance = new ApiRequestManager(application);
    }

    private ApiRequestManager(WenshuApplication application) {
        this.application = application;
    }

    /**
     * Runs subscription and unsubscription on the application's IO scheduler and delivers results
     * on the main thread.
     */
    final b.c requestTransformer = observable -> {
        rx.e scheduler = application.getIoScheduler();
        return ((b) observable).I(scheduler).L(scheduler).u(SchedulerUtils.mainThread());
    };

    private b.c errorTransformer = null;

    public <T> b.c getErrorTransformer() {
        if (errorTransformer != null) {
            return errorTransformer;
        }
        // Built once and reused, so every call shares the same error-handling wrapper.
        return errorTransformer = observable -> ((b) observable).x(new NetErrorHandler<>());
    }

    /**
     * The scheduler transformer is applied before the error transformer, so errors are mapped
     * after the thread switches are in place.
     */
    public rx.i call(b sampleApiBuilder, rx.h subscriber) {
        return sampleApiBuilder.d(requestTransformer).d(getErrorTransformer()).E(subscriber);
    }

}
