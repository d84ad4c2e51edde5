package com.seltalia.library.net.neterror;

import rx.Subscriber;

/**
 * Request callback: {@link #onNext} gets the response, {@link #onFailure} the error as this
 * package's {@link Throwable}, and {@link #onFinish} runs last either way.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(java.lang.Throwable e) {
        // An error that is already this package's type, such as one from NetErrorHandler, is
        // passed on as is, so it is never wrapped twice.
        if (e instanceof Throwable) {
            onFailure((Throwable) e);
        } else {
            // Any other error becomes the cause and keeps its own message, which may be null.
            onFailure(new Throwable(e, e.getMessage()));
        }
        // onFinish runs after onFailure on the error path, as it does on completion.
        onFinish();
    }

    public abstract void onFailure(Throwable e);

    public void onFinish() {
    }
}
