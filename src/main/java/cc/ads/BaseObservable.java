/*
 * Abstract rx.Observable subclass whose protected constructor hands the subscribe function to the
 * superclass.
 */
package cc.ads;

/**
 * RxJava的被观察者
 */
public abstract class BaseObservable<T> extends rx.Observable<T> {
    protected BaseObservable(rx.Observable.OnSubscribe<T> f) {
        super(f);
    }
}
