/*
 * Asks the loader's attached listener whether a reward task may proceed and stores the answer in
 * the loader's nextEnabled flag.
 */
package app.sdk.coral.core.reward;

import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;

public class TaskAvailableRunnable implements Runnable {
    public final CoinTaskWorker loader;
    public final RewardTask task;

    public TaskAvailableRunnable(final CoinTaskWorker loader, final RewardTask task) {
        super();
        this.loader = loader;
        this.task = task;
    }

    @Override
    public void run() {
        // The listener is called only while one is attached; otherwise nothing is recorded.
        if (loader.mIADLoaderListener != null) {
            // The cast fails with ClassCastException if the attached listener is not a
            // CoralADListener.
            loader.nextEnabled = ((CoralADListener) loader.mIADLoaderListener).onTaskAvailable(task);
        }
    }
}
