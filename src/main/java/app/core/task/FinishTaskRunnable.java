/*
 * Runnable that calls showFirstGuide on the stored task details activity when run, and touches no
 * other state.
 */
package app.core.task;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class FinishTaskRunnable implements Runnable {
        public final CPLTaskDetailsActivity activity;

        @Override
        public void run() {
            activity.showFirstGuide();
        }

        public FinishTaskRunnable(CPLTaskDetailsActivity a) {
            activity = a;
        }
    }
