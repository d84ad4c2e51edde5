/*
 * Base for chained workers that run as Runnables and deliver results on the main thread. They
 * either post and move on, or block until the posted task has run. Each worker links to one next
 * worker and one listener.
 */
package com.tz.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

import com.tz.sdk.core.ad.ADExtras;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 工作类
 */
public abstract class BaseWorker<W extends BaseWorker, L extends IADLoaderListener> extends ADExtras<W> implements Runnable {

    public BaseWorker mNextWorker;

    public L mIADLoaderListener;

    public CountDownLatch mCountDownLatch;

    public BaseWorker() {
        mExtras = new HashMap<>();
        mCountDownLatch = new CountDownLatch(1);
    }

    /**
     * Shared by all workers and bound to the main looper.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());

    public W listen(L listener) {
        this.mIADLoaderListener = listener;
        return (W) this;
    }

    public BaseWorker next(BaseWorker next) {
        this.mNextWorker = next;
        return this;
    }

    public abstract void doNext();

    public void onAsyncResult(Runnable task, boolean doNext) {
        mUIHandler.post(task);
        if (doNext) {
            doNext();
        }
    }

    /**
     * Blocks the calling thread until the main thread has run the task, so it must not be called
     * on the main thread, or the posted task could never run. A null task still releases the
     * latch. An interrupt is swallowed and doNext still runs.
     */
    public void onSyncResult(final Runnable task, final boolean doNext) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
                mCountDownLatch.countDown();
            }
        });
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (doNext) {
            doNext();
        }
    }

}
