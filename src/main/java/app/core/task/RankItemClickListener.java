/*
 * Click handler bound to one rank entry; it keeps the rank bean given at construction and, on
 * click, asks the task details activity to show the full rank dialog for that bean.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskCplRankBean;

public class RankItemClickListener implements View.OnClickListener {
        public final CPLTaskDetailsActivity activity;
        public final ScreenshotTaskCplRankBean rankBean;
        public RankItemClickListener(CPLTaskDetailsActivity a, ScreenshotTaskCplRankBean r){
            activity = a;
            rankBean = r;
        }

        @Override
        public void onClick(View v) {
            activity.showFullRankDialog(rankBean);
        }
    }
