package com.seltalia.library.net.neterror;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * Turns any request error into this package's {@link Throwable}, with a message for the user.
 */
public class NetErrorHandler<T> implements Func1<java.lang.Throwable, Observable<T>> {

    /**
     * Fits onErrorResumeNext: the stream still fails, but with a message for the user.
     */
    @Override
    public Observable<T> call(java.lang.Throwable e) {
        // Errors that were already converted pass through unchanged, so applying the handler twice
        // does not stack causes.
        if (e instanceof Throwable) {
            return Observable.error(e);
        }
        String message;
        if (e instanceof HttpException) {
            // The message carries the HTTP status, so a 404 gives "网络错误(404)".
            message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // A refused connection and an unresolved host get the same message.
            message = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            // Other errors keep their own message, which may be null.
            message = e.getMessage();
        }
        return Observable.error(new Throwable(e, message));
    }
}
