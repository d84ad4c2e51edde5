/*
 * Wraps RxJava 1 request observables so they subscribe and unsubscribe on the application's IO
 * scheduler, deliver on the main thread, and pass errors through NetErrorHandler before they reach
 * the caller's subscriber. The singleton keeps the application given on the first getInstance
 * call, and later arguments are ignored.
 */
package com.seltalia.beans.app.manager;

import cc.ads.SchedulerUtils;

import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.library.net.neterror.NetErrorHandler;

import rx.Observable;

public class ApiRequestManager {

    private static ApiRequestManager instance;
    private WenshuApplication application;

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
     * Reads the scheduler each time the transformer is applied, so every call uses the
     * application's current IO scheduler.
     */
    final Observable.Transformer requestTransformer = observable -> {
        rx.Scheduler scheduler = application.getIoScheduler();
        return ((Observable) observable).subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(SchedulerUtils.mainThread());
    };

    private Observable.Transformer errorTransformer = null;

    public <T> Observable.Transformer getErrorTransformer() {
        if (errorTransformer != null) {
            return errorTransformer;
        }
        // Created on first use and reused by every later call.
        return errorTransformer = observable -> ((Observable) observable).onErrorResumeNext(new NetErrorHandler<>());
    }

    public rx.Subscription call(Observable sampleApiBuilder, rx.Subscriber subscriber) {
        // Threading is applied before the error handler, so errors are resumed by NetErrorHandler
        // and then delivered on the main thread.
        return sampleApiBuilder.compose(requestTransformer).compose(getErrorTransformer()).subscribe(subscriber);
    }

}
