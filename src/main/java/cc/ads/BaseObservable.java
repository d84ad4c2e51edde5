package cc.ads;

/**
 * RxJava的被观察者
 */
public abstract class BaseObservable<T> extends rx.b<T> {
    /**
     * Only passes f on to the superclass constructor.
     */
    protected BaseObservable(rx.b.a_2<T> f) {
        super(f);
    }
}
