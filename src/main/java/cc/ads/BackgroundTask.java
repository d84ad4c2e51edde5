package cc.ads;

/**
 * Work for {@link BackgroundExecutor}: {@link #doInIOThread()} runs on a worker thread, then
 * {@link #doInUIThread()} on the main thread. {@code t} carries the result from one to the other.
 */
public abstract class BackgroundTask<T> {

    /**
     * Usually set in doInIOThread and read in doInUIThread, which runs after it.
     */
    private T t;

    public BackgroundTask() {
    }

    public BackgroundTask(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public abstract void doInIOThread();

    public abstract void doInUIThread();
}
