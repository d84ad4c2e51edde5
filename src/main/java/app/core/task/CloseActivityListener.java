/*
 * Click handler for the task details screen: each click dismisses the dialog returned by
 * getLoadingDialog for the stored activity, then finishes that activity.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class CloseActivityListener  implements View.OnClickListener {
        public final CPLTaskDetailsActivity activity;

        public CloseActivityListener(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public void onClick(View v) {
            CPLTaskDetailsActivity.getLoadingDialog(activity).dismiss();
            activity.finish();
        }
    }
