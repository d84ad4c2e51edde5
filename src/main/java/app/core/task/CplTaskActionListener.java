/*
 * Click handler that forwards every click to showSecondGuide on the task details activity it was
 * built with; the clicked view is not read.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class CplTaskActionListener implements View.OnClickListener{
        public final CPLTaskDetailsActivity activity;

        public CplTaskActionListener(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public void onClick(View v) {
            activity.showSecondGuide();
        }
    }
