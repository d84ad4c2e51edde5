/*
 * Main-handler step for RequestTask. It always calls the repository's onDismiss first, then
 * onRetry on success or onError with the server msg on failure.
 */
package app.screenshot.task;

import android.os.Bundle;

public class PayloadResultTask implements Runnable {
    public final RequestTask task;

    public final  Bundle result;

    public PayloadResultTask(RequestTask task, Bundle result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.holder.repository.onDismiss();
        if (this.result.getBoolean("ISSUCCESS")) {
            this.task.holder.repository.onRetry();
        } else {
            this.task.holder.repository.onError(this.result.getString("msg"));
        }

    }
}
