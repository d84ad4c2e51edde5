/*
 * Supplies an RxJava Observable of T to callers that subscribe to it.
 */
package cc.ads;

public interface ObservableProvider<T> {

    io.reactivex.Observable<T> getObservable();
}
