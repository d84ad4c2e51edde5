/*
 * Disposable whose onDispose hook runs at most once, directly when disposed on the main thread and
 * otherwise posted through ThreadPoster.
 */
package io.reactivex.android;

import android.os.Looper;

import cc.ads.ThreadPoster;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThreadBoundDisposable implements Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call through, so repeated or concurrent calls
        // never run onDispose twice.
        if (disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                ThreadPoster.get().post(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // This turns true as soon as dispose is called, even before a posted onDispose has run.
        return disposed.get();
    }

    protected abstract void onDispose();
}
