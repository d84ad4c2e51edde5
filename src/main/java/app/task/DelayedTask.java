/*
 * Wraps a named callback with a delay; run invokes the callback when it is non-null and ignores
 * finished, which only DelayedTaskRunner checks.
 */
package app.task;

public class DelayedTask implements Runnable {

    public String name;
    public long delayMillis;
    public Runnable callback;
    //标记已经提前完成
    public boolean finished;

    public DelayedTask(String name, long delayMillis, Runnable callback) {
        this.name = name;
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
