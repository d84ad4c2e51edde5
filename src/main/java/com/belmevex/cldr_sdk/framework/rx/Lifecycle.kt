@file:JvmName("RxLifecycle")

package com.belmevex.cldr_sdk.framework.rx

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Built once and shared by every call. Each result is queued on the main looper, so results from
 * one stream arrive in order and never run inline.
 */
private val mainThread = Schedulers.from(Handler(Looper.getMainLooper())::post)

/**
 * The request runs off the main thread and its result arrives on it.
 */
fun <T> Observable<T>.lifecycle(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(mainThread)

/**
 * As above, and the subscription ends when the owner is destroyed.
 */
fun <T> Observable<T>.lifecycle(owner: LifecycleOwner): ObservableSubscribeProxy<T> =
    lifecycle().`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
