/*
 * Defers building a Maybe until subscription: each subscriber triggers its own supplier call and
 * is then subscribed to the source that call returns, so separate subscribers can get different
 * sources.
 */
package cc.ads;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class DeferredMaybeSource<T> extends Maybe<T> {

    final Callable<? extends MaybeSource<? extends T>> supplier;


    public DeferredMaybeSource(Callable<? extends MaybeSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {

        MaybeSource<? extends T> maybe;
        try {
            // A null result or any thrown exception reaches the observer as onError through
            // EmptyDisposable; throwIfFatal rethrows fatal errors instead.
            maybe = ObjectHelper.requireNonNull(supplier.call(), "The maybeSupplier returned a null MaybeSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        maybe.subscribe(observer);
    }
}
