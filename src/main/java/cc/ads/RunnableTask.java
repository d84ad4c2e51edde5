package cc.ads;

/**
 * Runs one reporter call. The callback is taken when the task is made, so a call queued behind
 * another keeps its own callback.
 */
public final class RunnableTask implements Runnable {
    public final ConfigRequest request;
    public final ConfigRequest.Callback callback;
    public final boolean forTest;

    public RunnableTask(ConfigRequest request, boolean forTest) {
        this.request = request;
        // request.callback may be replaced later; run always passes this copy instead.
        this.callback = request.callback;
        this.forTest = forTest;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this task.
        request.execute(callback, forTest);
    }
}
