/*
 * Runs a DelayedTask's callback unless the task was marked finished, then removes it from
 * AppHelper.delayedTasks while holding that collection's lock.
 */
package app.task;

import app.core.AppHelper;

public class DelayedTaskRunner implements Runnable {
    public final DelayedTask task;

    public DelayedTaskRunner(DelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.finished && task.callback != null) {
            task.callback.run();
        }
        synchronized (AppHelper.delayedTasks) {
            AppHelper.delayedTasks.remove(task);
        }
    }
}
